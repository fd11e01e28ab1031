/*
 * Home screen fragment that shows battery level, a cleanup score, a junk size and a memory-use
 * percentage, and opens a tool activity when a tile is tapped. initView puts random junk and
 * speed-up figures into the AdConfig singleton, resets speed_time, subscribes to battery events,
 * wires the tiles and then calls updateUI. Each tap goes through a permission check, an
 * interstitial and a dialog before the target activity starts. The figures live in AdConfig and
 * SpUtils, which other screens can also change, so results with request code 999 call updateUI to
 * reread them; results with code 888 leave the labels as they are.
 */
package com.lorvono.speedup.ui

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.appmodel.BatteryChangeEvent
import com.battery.monitor.BatteryViewModel
import com.lorsabex.common.checkPermission
import com.lorsabex.common.loadGGDialog
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.lorsabex.common.permissionExternal
import com.data.store.AdConfig
import com.ui.dialog.SizeConfirmDialog
import com.quararo.clean.JunkScanActivity
import com.solviren.wwhxyesks.base.BaseFragment
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import kotlin.random.Random
import org.jetbrains.anko.internals.AnkoInternals

class HomeCleanFragment : BaseFragment() {


    /**
     * Last battery level received from the view model, or -1 until the first event arrives.
     */
    private var percent = -1;
    override fun onResume() {
        super.onResume()
        // The native ad is loaded only on the first resume after initView
        if (SpUtils.getBoolean("isFirst2")) {
            SpUtils.set("isFirst2", false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.xtnlka_ofuda_uazca))
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.iswuti_tpmod
    }

    override fun initView() {
        // Sets the flag that onResume checks and clears, so the native ad loads once at the next
        // resume after each initView.
        SpUtils.set("isFirst2", true)
        StatusBarHelper.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.aqwlw_nnmbci_tlsa)
        )

        // nextInt(25) returns 0 to 24, so the memory-use figure falls between 35 and 59 inclusive;
        // updateUI shows it as a percentage.
        AdConfig.getInstance().speedup_size = Random.nextInt(25) + 35
        // The upper bound is exclusive, so the junk size falls between 400 and 600 inclusive; it
        // is shown in MB and passed to the size dialog.
        AdConfig.getInstance().rubbish_size = Random.nextInt(400, 601)
        // With a stored value of 0, the ten-minute check on the speed-up tile passes on the first
        // tap, because now minus 0 is far above 600000 ms, and speedup_size is not rolled again.
        SpUtils.set("speed_time", 0L)
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java);
        batteryViewModel.batteryChangeEventMutableLiveData.observe(this, object : Observer<BatteryChangeEvent> {
            override fun onChanged(batteryChangeEvent: BatteryChangeEvent) {
                // Battery level
                percent = batteryChangeEvent.percent
                // A level of 85, for example, is shown as "85%".
                requireView().findViewById<TextView>(R.id.yngddb_qdyktgu).setText("${percent}%")
            }
        })

        // Each tile below uses the same chain: checkPermission with permissionExternal and code 2,
        // then loadInter, then loadGGDialog. Only the innermost callback starts the activity, so a
        // denied permission or a stalled ad step opens nothing.
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.rglajy_cotyoe), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermission(permissionExternal, 2) {
                    requireActivity().loadInter {
                        requireActivity().loadGGDialog {
                            startActivityForResult(
                                AnkoInternals.createIntent(requireActivity(), OptimizeLoadActivity::class.java, arrayOf()),
                                999
                            )
                        }
                    }
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.achkib_vlrwbbv_wggo), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermission(permissionExternal, 2) {
                    requireActivity().loadInter {
                        requireActivity().loadGGDialog {
                            // The initial roll is 400 to 600, so this toast branch runs only if
                            // something else has lowered rubbish_size to zero or below.
                            if (AdConfig.getInstance().rubbish_size <= 0) {
                                ToastUtils.showLong("暂无垃圾可清理")
                            } else {
                                val sizeConfirmDialog =
                                    SizeConfirmDialog(
                                        requireActivity(),
                                        AdConfig.getInstance().rubbish_size.toString()
                                    )
                                // Only agreeing launches the clean activity with code 999;
                                // cancelling does nothing, so no refresh follows.
                                sizeConfirmDialog.setOnClickAgree(object :
                                    SizeConfirmDialog.OnClickListen {
                                    override fun onClickAgree() {
                                        startActivityForResult(
                                            AnkoInternals.createIntent(requireActivity(), JunkCleanActivity::class.java, arrayOf()),
                                            999
                                        )
                                    }

                                    override fun onCancel() {
                                    }
                                })
                                sizeConfirmDialog.show()
                            }
                        }
                    }
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.tyhkjnt_dyafex), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermission(permissionExternal, 2) {
                    requireActivity().loadInter {
                        requireActivity().loadGGDialog {
                            // Speed-up is allowed again only ten minutes after the last one
                            if (System.currentTimeMillis() - SpUtils.getLong("speed_time") <= 60 * 1000 * 10) {
                                // For example, a speed-up stamped five minutes ago gives 300000
                                // ms, which is not above 600000, so this toast shows and nothing
                                // is launched.
                                ToastUtils.showLong("您的手机状态已经很好了待会再来加速吧")
                            } else {
                                // This class only ever resets speed_time to 0. A positive value is
                                // a stored timestamp, so a fresh 35 to 59 figure is rolled before
                                // launching; while the value is still 0, the roll from initView is
                                // kept.
                                if (SpUtils.getLong("speed_time") > 0L) {
                                    AdConfig.getInstance().speedup_size = Random.nextInt(25) + 35
                                }
                                startActivityForResult(
                                    AnkoInternals.createIntent(requireActivity(), BoostProgressActivity::class.java, arrayOf()),
                                    999
                                )
                            }
                        }
                    }
                }
            }
        })

        // This is the only tile that starts its activity without the storage permission check.
        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.tiuhn_tchbdl), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    requireActivity().loadGGDialog {
                        startActivityForResult(
                            AnkoInternals.createIntent(requireActivity(), StorageScanActivity::class.java, arrayOf()),
                            999
                        )
                    }
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ejpvt_fyzer), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermission(permissionExternal, 2) {
                    requireActivity().loadInter {
                        requireActivity().loadGGDialog {
                            startActivityForResult(
                                AnkoInternals.createIntent(requireActivity(), JunkScanActivity::class.java, arrayOf()),
                                999
                            )
                        }
                    }
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.elueid_nsyzh_emft), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermission(permissionExternal, 2) {
                    requireActivity().loadInter {
                        requireActivity().loadGGDialog {
                            // The file_type extra of 2 picks what MediaCleanActivity handles. This
                            // tile and the next two use request code 888, which onActivityResult
                            // ignores, so the home labels are not refreshed when they return.
                            startActivityForResult(
                                AnkoInternals.createIntent(requireActivity(), MediaCleanActivity::class.java, arrayOf("file_type" to 2)),
                                888
                            )
                        }
                    }
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.mycdp_lvjfyy_aeoam), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermission(permissionExternal, 2) {
                    requireActivity().loadInter {
                        requireActivity().loadGGDialog {
                            startActivityForResult(
                                AnkoInternals.createIntent(requireActivity(), MediaCleanActivity::class.java, arrayOf("file_type" to 3)),
                                888
                            )
                        }
                    }
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.oqeygpg_cinza), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermission(permissionExternal, 2) {
                    requireActivity().loadInter {
                        requireActivity().loadGGDialog {
                            startActivityForResult(
                                AnkoInternals.createIntent(requireActivity(), ScanActivity::class.java, arrayOf()),
                                888
                            )
                        }
                    }
                }
            }
        })

        updateUI()
    }

    /**
     * Refreshes the score, junk and memory labels from SpUtils and AdConfig. It is called at the
     * end of initView and after every result with code 999.
     */
    private fun updateUI() {
        // The stored score is reused for ten minutes after the last optimisation
        if (System.currentTimeMillis() - SpUtils.getLong(
                "clear_opt_time"
            ) <= 60 * 1000 * 10
        ) {
            requireView().findViewById<TextView>(R.id.zhzuqtn_ecxnap_ccrdeuh)
                .setText(SpUtils.getInt("clear_opt_score").toString())
        } else {
            // A new score between 65 and 79 is saved so that the ten-minute branch shows the same
            // number on later calls. This class never writes clear_opt_time, so the window is
            // measured from whatever value another screen stores.
            val clear_opt_score = Random.nextInt(15) + 65
            SpUtils.set("clear_opt_score", clear_opt_score)
            requireView().findViewById<TextView>(R.id.zhzuqtn_ecxnap_ccrdeuh)
                .setText(clear_opt_score.toString())
        }
        // This reads the current rubbish_size, so a value changed by the opened activity shows up
        // here after a 999 result.
        requireView().findViewById<TextView>(R.id.dplqsog_tcrqk_flhkw).setText("${AdConfig.getInstance().rubbish_size}MB")
        requireView().findViewById<TextView>(R.id.wayyixm_bxpxzw)
            .setText("${AdConfig.getInstance().speedup_size}%已占用")
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so a cancelled return from a 999 activity still refreshes the
        // labels.
        if (requestCode == 999) {
            updateUI()
        }
    }
}
