/*
 * Shows a feedback form with a content field, a contact-number field, four category radio buttons
 * and a contact dialog, and sends the form through FeedbackViewModel. initView wires every
 * listener. The radio listener keeps feedbackType in step with the checked button, and the submit
 * click validates both fields before building a FeedbackRequest from them and the current
 * feedbackType. The request goes to mViewModel.getFeedback(request), and the reply arrives through
 * the LiveData observed in startObserve, which toasts it and closes the screen.
 */
package com.solviren.wwhxyesks.about

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.lq.wifi.straining.R
import com.presentation.viewmodel.FeedbackViewModel
import com.solviren.wwhxyesks.appmodel.FeedbackRequest
import com.solviren.wwhxyesks.base.BaseActivity
import com.toolkit.utils.AppUtils
import com.toolkit.utils.DeviceUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.StringUtils
import com.toolkit.utils.ToastUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {

    /**
     * Category code sent with the request: 1, 2, 3 or 99, set by the radio listener. It stays 1
     * until a button is checked.
     */
    var feedbackType = 1
    override fun setLayoutId(): Int {
        return R.layout.xyaulpy_nyyxpdf_xfnty
    }
    /**
     * Created on the first showContact call and reused on later calls.
     */
    private var mDialog: Dialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.sodj_bqgqf))
        findViewById<TextView>(R.id.omdb_rlmgn_ppecduc).text="意见反馈"
        findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener { finish() }

        // This watcher is added to the content field along with a second one below; both run on
        // each edit.
        findViewById<EditText>(R.id.ivyufs_myuky).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This reads the field itself, not s, and toasts on every change while the length
                // is 200 or more. Deleting from 205 to 204 characters still shows the toast.
                if (findViewById<EditText>(R.id.ivyufs_myuky).getText().length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The contact field gets FeedbackTextWatcher, whose callbacks are all empty.
        findViewById<EditText>(R.id.pecvj_efsorw).addTextChangedListener(FeedbackTextWatcher())
        findViewById<RadioGroup>(R.id.azrm_ypxce).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Each branch sets feedbackType and colours the checked button gfhm_ljlrkg and the
                // other three wfeqj_ungcao. Any other id leaves the type and colours as they were.
                when(checkedId){
                    R.id.zhgqaf_gahvij_wffotj->{
                        feedbackType=2
                        findViewById<RadioButton>(R.id.zhgqaf_gahvij_wffotj).setTextColor(resources.getColor(
                            R.color.gfhm_ljlrkg))
                        findViewById<RadioButton>(R.id.sgxk_kiqcec_izoi).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.yjlad_rhpcw_istyiug).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.yhhhiv_bnbank).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                    }
                    R.id.sgxk_kiqcec_izoi->{
                        feedbackType=1
                        findViewById<RadioButton>(R.id.sgxk_kiqcec_izoi).setTextColor(resources.getColor(
                            R.color.gfhm_ljlrkg))
                        findViewById<RadioButton>(R.id.zhgqaf_gahvij_wffotj).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.yjlad_rhpcw_istyiug).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.yhhhiv_bnbank).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                    }
                    R.id.yjlad_rhpcw_istyiug->{
                        feedbackType=3
                        findViewById<RadioButton>(R.id.yjlad_rhpcw_istyiug).setTextColor(resources.getColor(
                            R.color.gfhm_ljlrkg))
                        findViewById<RadioButton>(R.id.sgxk_kiqcec_izoi).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.zhgqaf_gahvij_wffotj).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.yhhhiv_bnbank).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                    }
                    R.id.yhhhiv_bnbank->{
                        feedbackType=99
                        findViewById<RadioButton>(R.id.yhhhiv_bnbank).setTextColor(resources.getColor(
                            R.color.gfhm_ljlrkg))
                        findViewById<RadioButton>(R.id.sgxk_kiqcec_izoi).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.yjlad_rhpcw_istyiug).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                        findViewById<RadioButton>(R.id.zhgqaf_gahvij_wffotj).setTextColor(resources.getColor(
                            R.color.wfeqj_ungcao))
                    }
                }
            }

        })
        findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.glpazh_fpszte_tjsxk).setOnClickListener {
            // The trimmed length must be exactly 11, so spaces do not count toward it. This runs
            // first, so an empty contact field shows this message, not the empty-field one.
            if (findViewById<EditText>(R.id.pecvj_efsorw).getText().toString().trim { it <= ' ' }.length != 11) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The length check above has already passed, so this is false only when the trimmed
            // content is empty. For example, content of only spaces shows the empty-field toast.
            if (!StringUtils.isEmpty(findViewById<EditText>(R.id.ivyufs_myuky).getText().toString().trim { it <= ' ' }) && !StringUtils.isEmpty(findViewById<EditText>(R.id.pecvj_efsorw).getText().toString().trim({ it <= ' ' })) && findViewById<EditText>(R.id.pecvj_efsorw).getText().toString().trim { it <= ' ' }.length == 11) {
                val request = FeedbackRequest()
                // Every request carries this fixed source value.
                request.appSource = "bxwf"
                request.appVersion = AppUtils.getAppVersionName()
                request.deviceId = DeviceUtils.getUniqueDeviceId()
                request.content = findViewById<EditText>(R.id.ivyufs_myuky).text.toString().trim { it <= ' ' }
                // The number is sent trimmed, as it was checked, so " 13800138000 " sends
                // "13800138000".
                request.contactInformation = findViewById<EditText>(R.id.pecvj_efsorw).text.toString().trim { it <= ' ' }
                request.feedbackType = feedbackType
                // The call returns nothing here. The outcome comes back through the observer set
                // up in startObserve.
                mViewModel.getFeedback(request)
            } else {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
            }
        }
        findViewById<TextView>(R.id.hfgfz_mliqty).setOnClickListener{
            showContact()
        }

        // Counter watcher: it counts untrimmed text, so "ab " shows 3/200, while the submitted
        // content is trimmed to "ab".
        findViewById<EditText>(R.id.ivyufs_myuky).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable shows 0/200.
                findViewById<TextView>(R.id.hakajk_nbvsyiu).text="${s?.length?:0}/200"
            }


        })
    }

    override fun startObserve() {
        // Each emitted string is toasted as-is, and then the activity finishes, whatever the
        // string says.
        mViewModel.getFeedback().observe(this, object : Observer<String> {
            override fun onChanged(value: String?) {
                ToastUtils.showShort(value)
                finish()
            }

        })
    }

    private fun showContact() {
        // The Dialog is created only once. The content view and both click listeners are set again
        // on every call, so the dialog shows a fresh layout each time.
        if (mDialog == null) {
            mDialog = Dialog(this,R.style.srffe_srfaj)
        }
        mDialog!!.setContentView(R.layout.zdefvm_qpzjyn)
        mDialog!!.findViewById<View>(R.id.mrulhrt_yzeso_ebudty).setOnClickListener { v -> mDialog!!.dismiss() }
        mDialog!!.findViewById<View>(R.id.jvtt_ficg_xoko)
            .setOnClickListener { v ->
                val clipboard =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The copy button always places this same fixed text on the clipboard and then
                // toasts.
                val clip = ClipData.newPlainText("Label", "123456789")
                clipboard.setPrimaryClip(clip)
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        // A touch outside the dialog dismisses it, as the close view at mrulhrt_yzeso_ebudty does.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    /**
     * Left empty. All setup happens in initView.
     */
    override fun initData() {

    }

    /**
     * Koin's getViewModel resolves the FeedbackViewModel for this activity.
     */
    override fun initVM(): FeedbackViewModel {
        return getViewModel()
    }
}
