/*
 * A carousel adapter built on the banner library's BannerAdapter binds each ViewTypeItem to one
 * shared layout and wires its buttons to open other activities. The host must call setActivity
 * before the buttons can launch anything, because every launch goes through the nullable activity
 * field and is skipped while it is null. onBindView first branches on the item's viewType (1 or 2)
 * to fill the centre image, the two texts and the gesture hint. It then attaches the four shortcut
 * buttons' listeners and starts looping float animations on them. Whether the hint shows is
 * decided by a per-type CacheStore key compared with today's date string.
 */
package com.app.scanner.adapter

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lorsabex.common.checkPermission
import com.lorsabex.common.permissionCamera
import com.lorsabex.common.permissionExternal
import com.lorsabex.common.loadInter
import com.toolkit.utils.CacheStore
import com.toolkit.utils.DateUtils
import com.toolkit.utils.DensityUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.ToastUtils
import com.solviren.wwhxyesks.appmodel.ViewTypeItem
import com.data.store.AdConfig
import com.lq.wifi.straining.R
import com.sellemex.result.AnimatedLoadingActivity
import com.sellemex.result.LoadingActivity
import com.sellemex.result.SplashActivity
import com.sellemex.result.WifiTestActivity
import com.lorvono.speedup.ui.JunkCleanActivity
import com.lorvono.speedup.ui.QrScanActivity
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(items: List<ViewTypeItem>) :
    BannerAdapter<ViewTypeItem, HomeBannerAdapter.BannerViewHolder>(items) {
    /**
     * Click handlers read this field when they run, not when they are bound, so setting it after
     * binding still works.
     */
    private var activity: FragmentActivity? = null

    fun setActivity(fragmentActivity: FragmentActivity) {
        activity = fragmentActivity
    }

    /**
     * Every view type inflates the same layout; only onBindView's content differs by viewType.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.eifdplv_mmcleq, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * The type comes from the data item through getRealData, and onBindView reads it back through
     * holder.itemViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return getRealData(position).viewType
    }

    /**
     * Types other than 1 and 2 skip the when block, so the centre image, texts and hint keep their
     * inflated state; the four shortcut buttons are wired for every type.
     */
    override fun onBindView(holder: BannerViewHolder, data: ViewTypeItem, position: Int, size: Int) {

        // 引导手势在当天未点击过时显示
        when(holder.itemViewType){
            1-> {
                holder.iv_banner_center.setImageResource(R.mipmap.ykolgxn_zgvnj_gfgjmr)
                holder.tv_banner_text_1.text="WiFi信号较弱"
                holder.tv_banner_text_2.text="开启后网络更稳定更顺畅"
                // The hint shows only when the stored date for this type is not equal to
                // DateUtils.getTodayTime().
                if (CacheStore.getInstance().getString("xhzqHand","") != DateUtils.getTodayTime()) {
                    holder.hand.visibility= View.VISIBLE
                }
                holder.iv_ljzq.setImageResource(R.mipmap.uokiw_wgcjmt)
                holder.iv_ljzq.setOnClickListener(View.OnClickListener {
                    // Today's date is saved before the launch, so the hint stays hidden on later
                    // binds for the rest of that day.
                    CacheStore.getInstance().put("xhzqHand", DateUtils.getTodayTime())
                    holder.hand.visibility= View.GONE
                    val intent = Intent(activity, LoadingActivity::class.java)
                    activity?.startActivity(intent)
                })
            }
            2->{
                holder.iv_banner_center.setImageResource(R.mipmap.weevcey_cspun_gnfddhl)
                holder.tv_banner_text_1.text="扫一扫连接"
                holder.tv_banner_text_1.setPadding(DensityUtils.dp2px(8f),0,0,0)
                holder.tv_banner_text_2.text="不需要密码直接扫码"
                holder.tv_banner_text_2.setPadding(DensityUtils.dp2px(9f),0,0,0)
                if (CacheStore.getInstance().getString("sysHand","") != DateUtils.getTodayTime()) {
                    holder.hand.visibility= View.VISIBLE
                }
                holder.iv_ljzq.setImageResource(R.mipmap.pjoyaj_rwsc)
                holder.iv_ljzq.setOnClickListener(View.OnClickListener {
                    activity?.let {
                        // The date save, hint hide and QR launch all sit inside the lambda given
                        // to checkPermission with code 1, so they happen only when that helper
                        // runs the lambda.
                        checkPermission(it, permissionCamera,1){
                            CacheStore.getInstance().put("sysHand", DateUtils.getTodayTime())
                            holder.hand.visibility= View.GONE
                            val intent = Intent(activity, QrScanActivity::class.java)
                            activity?.startActivity(intent)
                        }
                    }

                })
            }
        }

        // The clean path chains three steps: a storage permission check (code 2), then loadInter,
        // then a check of AdConfig.rubbish_size. The activity is read again at each step.
        holder.tv_ksql.setOnClickListener {

            activity?.let {
                checkPermission(it, permissionExternal,2){

                    activity?.let { currentActivity ->
                        loadInter(currentActivity) {
                            // A size of zero or below shows a toast instead of opening the
                            // cleaner.
                            if(AdConfig.getInstance().rubbish_size <= 0.0){
                                ToastUtils.showLong("暂无垃圾可清理")
                            }else{

                                var intent = Intent(activity, JunkCleanActivity::class.java)
                                activity?.startActivity(intent)
                            }
                        }
                    }

                }
            }
        }

        // This button has no permission or value check and always launches the test screen when an
        // activity is set.
        holder.tv_kszd.setOnClickListener {
            var intent = Intent(activity, WifiTestActivity::class.java)
            activity?.startActivity(intent)
        }

        holder.tv_ljsm.setOnClickListener {
            // A device_size of zero or below shows a toast instead of opening the next screen.
            if(AdConfig.getInstance().device_size <=0){
                ToastUtils.showLong("暂无蹭网设备")
            }else{

                var intent = Intent(activity, AnimatedLoadingActivity::class.java)
                activity?.startActivity(intent)
            }
        }
        holder.tv_sjjs.setOnClickListener {
            // The window is 10*60*1000 = 600000 ms, which is ten minutes. For example, a
            // speed_time saved five minutes ago gives 300000, which is ≤ 600000, so the toast
            // shows. This adapter only reads speed_time.
            if(System.currentTimeMillis()-SpUtils.getLong("speed_time") <= 10*60*1000 ){
                ToastUtils.showLong("您的手机状态已经很好了待会再来加速吧")
            }else {

                var intent = Intent(activity, SplashActivity::class.java)
                activity?.startActivity(intent)
            }
        }

        // 创建一个ObjectAnimator来实现上下浮动效果
        val animator = ObjectAnimator.ofFloat(holder.tv_ljsm, "translationY", 0f, 5f, -5f)
        animator.repeatMode = ObjectAnimator.REVERSE // 设置动画重复模式为往返
        animator.repeatCount = ObjectAnimator.INFINITE // 设置动画重复次数为无限循环
        animator.interpolator = LinearInterpolator() // 设置动画插值器为线性
        // 设置动画时长（1秒）
        animator.duration = 1000
        // 开始动画
        animator.start()

        // tv_kszd and tv_ksql run the key frames 0, -5, 5, while tv_ljsm and tv_sjjs run 0, 5, -5,
        // so the two pairs move in opposite directions. The values are translationY offsets in
        // pixels.
        val animator2 = ObjectAnimator.ofFloat(holder.tv_kszd, "translationY", 0f, -5f, 5f)
        animator2.repeatMode = ObjectAnimator.REVERSE // 设置动画重复模式为往返
        animator2.repeatCount = ObjectAnimator.INFINITE // 设置动画重复次数为无限循环
        animator2.interpolator = LinearInterpolator() // 设置动画插值器为线性


        // 设置动画时长（1秒）
        animator2.duration = 1000
        // 开始动画
        animator2.start()


        val animator3 = ObjectAnimator.ofFloat(holder.tv_sjjs, "translationY", 0f, 5f, -5f)
        animator3.repeatMode = ObjectAnimator.REVERSE // 设置动画重复模式为往返
        animator3.repeatCount = ObjectAnimator.INFINITE // 设置动画重复次数为无限循环
        animator3.interpolator = LinearInterpolator() // 设置动画插值器为线性


        // 设置动画时长（1秒）
        animator3.duration = 1000
        // 开始动画
        animator3.start()

        val animator4 = ObjectAnimator.ofFloat(holder.tv_ksql, "translationY", 0f, -5f, 5f)
        animator4.repeatMode = ObjectAnimator.REVERSE // 设置动画重复模式为往返
        animator4.repeatCount = ObjectAnimator.INFINITE // 设置动画重复次数为无限循环
        animator4.interpolator = LinearInterpolator() // 设置动画插值器为线性


        // 设置动画时长（1秒）
        animator4.duration = 1000
        // 开始动画
        animator4.start()

    }


    /**
     * Each view is looked up once when the holder is created; onBindView then writes to these
     * fields on every bind.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_banner_center: ImageView = itemView.findViewById(R.id.zgrw_knvi)
        var tv_ljsm: TextView = itemView.findViewById(R.id.xpqlma_rejiqlz_vdhq)
        var tv_kszd: TextView = itemView.findViewById(R.id.rupu_nmwn)
        var tv_sjjs: TextView = itemView.findViewById(R.id.buhw_cksdjv)
        var tv_ksql: TextView = itemView.findViewById(R.id.xokvl_wlnf)
        var tv_banner_text_1: TextView = itemView.findViewById(R.id.jsie_ojpql_lqucepo)
        var tv_banner_text_2: TextView = itemView.findViewById(R.id.cvnfrpe_rvebysm)
        var iv_ljzq: ImageView =itemView.findViewById(R.id.qbee_xmjh_vbeh)
        var hand : LottieAnimationView = itemView.findViewById(R.id.sdehfy_dvkkj)
    }
}
