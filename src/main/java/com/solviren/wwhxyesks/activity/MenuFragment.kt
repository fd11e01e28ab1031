/*
 * Builds a menu screen whose text views each open another activity, with every navigation placed
 * inside the block handed to the host activity's loadInter. initView stores a preference flag and
 * wires the click handlers, and onResume consumes that flag so loadNative fills the frame
 * container once per set flag rather than on every resume. One entry checks AdConfig's device_size
 * before opening its screen. Another stores today's time in CacheStore first, and the three
 * speed-test entries share one activity told apart by a "type" extra.
 */
package com.solviren.wwhxyesks.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.data.store.AdConfig
import com.solviren.wwhxyesks.base.BaseFragment
import com.sellemex.result.AnimatedLoadingActivity
import com.sellemex.result.LoadingActivity
import com.sellemex.result.ScanProgressActivity
import com.toolkit.utils.CacheStore
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.DateUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.ToastUtils
import org.jetbrains.anko.support.v4.startActivity

class MenuFragment : BaseFragment() {

    override fun setLayoutResId() = R.layout.clft_gdmiyx

    private var percent = -1

    /**
     * The "isFirst2" flag is read as true and then written false before loading. A later resume,
     * for example after coming back from a launched activity, therefore skips loadNative until
     * initView sets the flag again.
     */
    override fun onResume() {
        super.onResume()

        if (SpUtils.getBoolean("isFirst2")) {
            SpUtils.set("isFirst2", false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.loefm_fcont_jrns))
        }
    }

    /**
     * Setting the flag here is what lets the next onResume call loadNative.
     */
    override fun initView() {
        // Show the native ad once on the next resume
        SpUtils.set("isFirst2", true)

        initClick()
    }

    /**
     * Each handler is registered through ClickUtils.doubleClick, and the navigation sits inside
     * the block passed to loadInter. The target activity opens only when loadInter runs that
     * block.
     */
    private fun initClick() {

        requireView().findViewById<AppCompatTextView>(R.id.qwtrl_apyd_vqgiq).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        startActivity<AppListActivity>()
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.iovoqym_twyl_ncgis).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        startActivity<HomeActivity>()
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.xzwtybl_upngeg_tlzv).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        startActivity<RiskAppListActivity>()
                    }
                }
            })
        }


        requireView().findViewById<AppCompatTextView>(R.id.cbzfmob_gfvowqr).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        // A device_size of zero or below shows a toast instead of navigating. For
                        // example, 0 gives the toast and 3 opens AnimatedLoadingActivity.
                        if (AdConfig.getInstance().device_size <= 0) {
                            ToastUtils.showLong("暂无蹭网设备")
                        } else {
                            // If the fragment is no longer attached, activity is null and the
                            // block returns early without starting anything.
                            val intent = Intent(activity ?: return@loadInter, AnimatedLoadingActivity::class.java)
                            activity?.startActivity(intent)
                        }
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.vxrgv_ftihfw_cwxnau).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        startActivity<ScanProgressActivity>()
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.dyzb_tsjgmx).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        // The value from DateUtils.getTodayTime is stored under "xhzqHand" before
                        // LoadingActivity starts, so it is already in CacheStore when that
                        // activity opens.
                        CacheStore.getInstance().put("xhzqHand", DateUtils.getTodayTime())
                        startActivity<LoadingActivity>()
                    }
                }
            })
        }


        requireView().findViewById<AppCompatTextView>(R.id.seip_mlltj).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        // The three speed-test entries open the same SpeedTestActivity and differ
                        // only in the "type" extra: 1 here, then 2 and 3 in the next two handlers.
                        startActivity<SpeedTestActivity>("type" to 1)
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.blvkc_trsve).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        startActivity<SpeedTestActivity>("type" to 2)
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.byyb_kglj).also {
            ClickUtils.doubleClick(it, object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        startActivity<SpeedTestActivity>("type" to 3)
                    }
                }
            })
        }
    }

    override fun initData() {
    }
}
