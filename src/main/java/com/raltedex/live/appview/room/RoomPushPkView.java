/*
 * Turns the push messages of a live-room PK into a score bar, a countdown and result or revenge
 * prompts. Gift totals, opponent ticket info and timer ticks become CustomMsgPk entries passed to
 * offerModel, and onLooperWork takes one entry from its queue on each call, with a period of 200
 * ms. Each entry updates the left/right ticket counts, the bar split, the `step` phase or the
 * timer. Start and end messages bind a fresh PkModel or reset and hide the view, and they notify
 * the TimerListener. The two revenge dialogs are built on first use, reused, and dismissed on
 * reset, end and detach.
 */
package com.raltedex.live.appview.room;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.raltedex.cmy.dialog.LiveShowPkFcDialog;
import com.raltedex.cmy.model.CustomMsgFcPkApply;
import com.raltedex.cmy.model.CustomMsgFcPkOk;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.IMHelper;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dialog.LiveUserInfoDialog;
import com.raltedex.live.model.Index_pk_stopActModel;
import com.raltedex.live.model.PkModel;
import com.raltedex.live.model.custommsg.CustomMsgGift;
import com.raltedex.live.model.custommsg.CustomMsgPk;
import com.raltedex.live.model.custommsg.CustomMsgPushEndPk;
import com.raltedex.live.model.custommsg.CustomMsgPushStartPk;
import com.raltedex.live.model.custommsg.data.DataPushPKInfoModel;
import com.raltedex.live.model.custommsg.data.DataPushPKTimerModel;
import com.raltedex.live.utils.GlideUtil;

import java.io.File;
import java.util.LinkedList;

/**
 * One CustomMsgPk type carries all queued work: msgType 1 is this side's ticket total, 2 is the
 * opponent's total, and 3 is a timer or result tick with the revenge fields.
 */
public class RoomPushPkView extends RoomLooperMainView<CustomMsgPk> {
    private TextView pk_view_timer;
    private TextView pk_view_con_left;
    private View pk_view_con_left_bg;
    private TextView pk_view_con_right;
    private ViewGroup pk_view_con;
    private ImageView pk_view_img_left;
    private ImageView pk_view_img_right;
    private ImageView pk_view_fc_result;
    private TextView pk_view_fc_title;
    private TextView pk_view_fc_tv;

    private FrameLayout view_viewer_svga_root;
    private ViewGroup to_pk_user_info;
    private ImageView to_pk_user_head;
    private TextView to_pk_user_name;

    private LottieAnimationView view_viewer_pk_start;

    private static final int PAGE_LOOP_TIME = 200;


    /**
     * Phase of the battle, set only from is_win in msgType 3 ticks and set back to DEFAULT by
     * resetUi; only PK_RESULT_F is read elsewhere, to allow the revenge alert in updataMyXue.
     */
    private int step = DEFAULT;
    private static final int DEFAULT = 0; //默认
    private static final int PK_ING = 1; //PK
    private static final int PK_RESULT_F = 2; //PK失败
    private static final int PK_RESULT_S = 3; //PK成功

    private static final int PK_RESULT_P = 4; //PK平局


    private static final int FC_ING = 6; //复仇过程中
    private static final int FC_RESULT_F = 7; //复仇失败
    private static final int FC_RESULT_S = 8; //复仇成功
    private static final int FC_RESULT_P = 9; //复仇平局

    /**
     * Last ticket totals for each side; both feed the bar split and the deficit text in
     * showApplyFcUi.
     */
    private int rightXueLen = 0; //右边血量
    private int leftXueLen = 0; //左边血量
    private TimerListener timerListener;
    private RoomLargeGiftSVGAPlayView SVGAanimatorView;
    private PkModel mPkModel;

    LiveShowPkFcDialog dialogFc;
    LiveShowPkFcDialog dialogApply;

    /**
     * Set by otherBind and cleared on detach; when true, start messages keep the current binding,
     * taps on the opponent only toast, and only then do the dialog callbacks act.
     */
    private boolean mIsCreate; //是不是主播

    public RoomPushPkView(Context context) {
        super(context);
        init();
    }


    public RoomPushPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setTimerCallback(TimerListener listener) {
        this.timerListener = listener;
    }


    /**
     * Runs from both constructors and caches every child view that the later update methods write
     * to.
     */
    private void init() {
        view_viewer_svga_root = findViewById(R.id.view_viewer_svga_root);
        pk_view_timer = findViewById(R.id.pk_view_timer);
        pk_view_con_left = findViewById(R.id.pk_view_con_left);

        pk_view_con_left_bg = findViewById(R.id.pk_view_con_left_bg);
        pk_view_con_right = findViewById(R.id.pk_view_con_right);
        pk_view_con = findViewById(R.id.pk_view_con);

        pk_view_img_left = findViewById(R.id.pk_view_img_left);
        pk_view_img_right = findViewById(R.id.pk_view_img_right);


        to_pk_user_info = findViewById(R.id.to_pk_user_info);
        to_pk_user_head = findViewById(R.id.to_pk_user_head);
        to_pk_user_name = findViewById(R.id.to_pk_user_name);
        // Tapping the opponent opens their user dialog for viewers; the host gets a toast instead,
        // and nothing happens before a model is bound or when the opponent id is empty.
        to_pk_user_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPkModel != null) {
                    if (mIsCreate) {
                        SDToast.showToast("PK中,主播之间暂时不能切换!");
                    } else {
                        String id = mPkModel.getTo_pk_id();
                        if (!TextUtils.isEmpty(id)) {
                            new LiveUserInfoDialog(getActivity(), id, false).show();
                        }
                    }
                }

            }
        });

        view_viewer_pk_start = findViewById(R.id.view_viewer_pk_start);
        // The Lottie view is shown when playback starts and gone when it ends; a cancel leaves its
        // visibility as it was.
        view_viewer_pk_start.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                SDViewUtil.setVisible(view_viewer_pk_start);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SDViewUtil.setGone(view_viewer_pk_start);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Bar width is the screen width less 38dp on each side, and the left fill starts at half
        // of it; e.g. 1080px at density 3 gives 1080 - 2*114 = 852 and a left fill of 426.
        int total = SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(38) * 2;
        SDViewUtil.setWidth(pk_view_con, total);
        SDViewUtil.setWidth(pk_view_con_left_bg, total / 2);

        pk_view_fc_tv = findViewById(R.id.pk_view_fc_tv);
        pk_view_fc_title = findViewById(R.id.pk_view_fc_title);
        pk_view_fc_result = findViewById(R.id.pk_view_fc_result);
    }

    /**
     * Resets the UI before the role is stored; a null model leaves visibility unchanged because
     * bindData is skipped.
     */
    public void otherBind(PkModel pkModel, boolean isCreate) {
        resetConfig();
        this.mIsCreate = isCreate;
        if (pkModel != null) {
            bindData(pkModel);
        }
    }

    /**
     * Stores the model that updataMyXue and updataPkXue require, since both return early while
     * mPkModel is null; a null model hides the whole view.
     */
    private void bindData(PkModel model) {
        if (model == null) {
            SDViewUtil.setGone(this);
            return;
        }
        this.mPkModel = model;
        initPK(mPkModel);
        SDViewUtil.setVisible(this);
    }

    /**
     * 显示对方信息及双方票数
     *
     * @param pkModel
     */
    private void initPK(PkModel pkModel) {
        pk_view_timer.setBackgroundResource(R.drawable.ic_pk_timer);
        LogUtil.e("cmy_pk:");
        updataPkInfo(pkModel);
        // Order matters: the first call splits the bar with the old right count, then updataPkXue
        // recomputes with both; e.g. 30 vs 10 first fills the whole bar (total 30), then fills
        // 852*30/40 = 639.
        updataMyXue(pkModel.getMyPiao());
        updataPkXue(pkModel.getToPiao());

    }

    private void updataPkInfo(PkModel pkModel) {
        if (pkModel != null) {
            GlideUtil.loadHeadImage(pkModel.getTo_pk_head_image()).into(to_pk_user_head);
            SDViewBinder.setTextView(to_pk_user_name, pkModel.getTo_pk_user_name());
        }
    }


    /**
     * 显示倒计时及结果
     *
     * @param second
     * @param result
     * @param isFC
     */

    //显示结果
    private static final int LOOSE = 0;
    /**
     * is_win codes: 0 lose, 1 win, 3 draw; onLooperWork treats 2 as still running.
     */
    private static final int SUC = 1;
    private static final int EQ = 3;

    /**
     * With result 2 only the countdown text changes; any other result switches to the result timer
     * background. isFC picks the single result image or the two side images, and unknown codes
     * hide all three images.
     */
    private void cf_timer_show(long second, int result, boolean isFC) {
        pk_view_timer.setText(second + "s");
        if (result != 2) {
            pk_view_timer.setBackgroundResource(R.drawable.ic_pk_cf);
            if (isFC) {
                SDViewUtil.setGone(pk_view_img_left);
                SDViewUtil.setGone(pk_view_img_right);
                SDViewUtil.setVisible(pk_view_fc_result);
            } else {
                SDViewUtil.setVisible(pk_view_img_left);
                SDViewUtil.setVisible(pk_view_img_right);
                SDViewUtil.setGone(pk_view_fc_result);
            }
            switch (result) {
                case LOOSE:
                    pk_view_img_left.setImageResource(R.drawable.ic_pk_fail);
                    pk_view_img_right.setImageResource(R.drawable.ic_pk_suc);
                    pk_view_fc_result.setImageResource(R.drawable.ic_pk_fail);

                    break;
                case SUC:
                    pk_view_img_left.setImageResource(R.drawable.ic_pk_suc);
                    pk_view_img_right.setImageResource(R.drawable.ic_pk_fail);
                    pk_view_fc_result.setImageResource(R.drawable.ic_pk_suc);
                    break;
                case EQ:
                    pk_view_img_left.setImageResource(R.drawable.ic_pk_eq);
                    pk_view_img_right.setImageResource(R.drawable.ic_pk_eq);
                    pk_view_fc_result.setImageResource(R.drawable.ic_pk_eq);

                    break;
                default:
                    SDViewUtil.setGone(pk_view_img_left);
                    SDViewUtil.setGone(pk_view_img_right);
                    SDViewUtil.setGone(pk_view_fc_result);

                    break;
            }
        }
    }


    /**
     * The listener is told before the view resets and hides itself.
     */
    private void endPK() {
        if (timerListener != null) {
            timerListener.onTimerEnd();
        }
        hidenMe();
    }


    private void hidenMe() {
        resetConfig();
        hidenFcDilog();
        SDViewUtil.setGone(this);
    }

    private void resetConfig() {
        resetUi("PK开始啦，大战一场,快快加油吧");
    }

    /**
     * Reads the current bar width so the left fill goes back to half, then zeroes both counts, the
     * phase and the alert flag; str becomes the hint text under the bar.
     */
    private void resetUi(String str) {
        SDViewUtil.setGone(pk_view_img_left);
        SDViewUtil.setGone(pk_view_img_right);
        SDViewUtil.setGone(pk_view_fc_result);
        SDViewUtil.setGone(pk_view_fc_title);
        pk_view_timer.setBackgroundResource(R.drawable.ic_pk_timer);
        int total = SDViewUtil.getWidth(pk_view_con);
        LogUtil.e("cmy_pk:total:" + total);

        SDViewUtil.setWidth(pk_view_con_left_bg, total / 2);
        pk_view_con_left.setText("0");
        pk_view_con_right.setText("0");
        leftXueLen = 0;
        rightXueLen = 0;
        step = DEFAULT;
        isShowAlert = false;
        pk_view_fc_tv.setText(str);


    }


    /**
     * Left fill = width * left / (left + right) in integer math, or half when both are zero; e.g.
     * 852 wide, 30 vs 10 gives 639.
     */
    private void updataMyXue(int piao) {
        if (mPkModel == null) {
            return;
        }
        leftXueLen = piao;
        int width = SDViewUtil.getWidth(pk_view_con);
        int total = rightXueLen + leftXueLen;
        int mid = width / 2;
        if (total != 0) {
            mid = width * leftXueLen / total;
        }
        SDViewUtil.setWidth(pk_view_con_left_bg, mid);
        pk_view_con_left.setText("" + leftXueLen);
        if (step == PK_RESULT_F) {
            // The revenge alert fires once per reset, only after a lost round with a positive
            // threshold stored, when this side's total reaches that threshold.
            if (fc_pk_ticket > 0 && leftXueLen >= fc_pk_ticket && !isShowAlert) {
                alertConform();
                isShowAlert = true;
            }
        }
    }

    /**
     * Same split as updataMyXue; the left fill still uses leftXueLen, and this side never raises
     * the revenge alert.
     */
    private void updataPkXue(int piao) {
        if (mPkModel == null) {
            return;
        }
        rightXueLen = piao;
        int width = SDViewUtil.getWidth(pk_view_con);
        int total = rightXueLen + leftXueLen;
        int mid = width / 2;
        if (total != 0) {
            mid = width * leftXueLen / total;
        }
        SDViewUtil.setWidth(pk_view_con_left_bg, mid);
        pk_view_con_right.setText("" + rightXueLen);

    }


    @Override
    public void onMsgDataPkInfo(DataPushPKInfoModel model) {
        super.onMsgDataPkInfo(model);
        if (model != null) {
            // Messages with pk_type 1 belong to another mode and are ignored; only positive totals
            // are queued, as the opponent's count (type 2).
            if (model.getPk_type() == 1) return;
            LogUtil.e("cmy_pk:" + model.getTotal_pk_ticket());
            if (model.getTotal_pk_ticket() > 0) {
                CustomMsgPk customMsgPk = new CustomMsgPk();
                customMsgPk.setMsgType(2);
                customMsgPk.setTotal_pk_ticket(model.getTotal_pk_ticket());
                offerModel(customMsgPk);
            }
        }
    }

    @Override
    public void onMsgDataPkTime(DataPushPKTimerModel model) {
        super.onMsgDataPkTime(model);
        if (model != null) {
            // Every timer tick of the handled type is queued as type 3 with both countdowns and
            // all revenge fields, so results are applied in arrival order with the ticket updates.
            if (model.getPk_type() == 1) return;
            CustomMsgPk customMsgPk = new CustomMsgPk();
            customMsgPk.setMsgType(3);
            customMsgPk.setIs_win(model.getIs_win());
            customMsgPk.setPk_countdown(model.getPk_countdown());
            customMsgPk.setPk_cf_countdown(model.getPk_cftime());

            customMsgPk.setPk_fc(model.getPk_fc());
            customMsgPk.setPk_fcdown(model.getPk_fcdown());
            customMsgPk.setPk_fc_control(model.getPk_fc_control());
            customMsgPk.setFc_pk_ticket(model.getFc_pk_ticket());

            offerModel(customMsgPk);
        }
    }

    @Override
    public void onMsgGift(CustomMsgGift msg) {
        super.onMsgGift(msg);
        LogUtil.e("cmy_pk:" + msg.getTotal_pk_ticket());
        if (msg != null) {
            if (msg.getPk_type() == 1) return;
            // Only a positive total is queued, as this side's count (type 1); a zero total does
            // not reset the bar.
            if (msg.getTotal_pk_ticket() > 0) {
                CustomMsgPk customMsgPk = new CustomMsgPk();
                customMsgPk.setMsgType(1);
                customMsgPk.setTotal_pk_ticket(msg.getTotal_pk_ticket());
                offerModel(customMsgPk);
            }
        }
    }

    /**
     * 处理pk中复仇回调的消息
     */

    @Override
    public void onMsgFcPkOk(CustomMsgFcPkOk msg) {
        super.onMsgFcPkOk(msg);
        //复仇回调
        LogUtil.e("cmy_fc" + msg.toString());
        // data_type 0 starts the revenge round: the UI is reset with the server text, the dialogs
        // close and the revenge animation plays. For any data_type the title then shows the
        // message text.
        if (msg.getData_type() == 0) {
            resetUi(msg.getMsg());
            hidenFcDilog();
            startFCSvga(msg);
        }
        SDViewUtil.setVisible(pk_view_fc_title);
        pk_view_fc_title.setText(msg.getMsg());

    }

    @Override
    public void onMsgFcPkApply(CustomMsgFcPkApply msg) {
        super.onMsgFcPkApply(msg);
        LogUtil.e("cmy_fc" + msg.toString());
        // Shows the agree/refuse dialog; its callback only acts for the host.
        alertApplyConform();
    }


    private void startPKLottie() {
        try {
            // Frames load from the tab/pkstart asset folder and the JSON loads asynchronously, so
            // playback starts in the callback; exceptions are only printed.
            String path = "tab" + File.separator + "pkstart";
            view_viewer_pk_start.setImageAssetsFolder(path);
            String name = "tab" + File.separator + "pkstart" + File.separator + "pkstart.json";
            LottieComposition.Factory.fromAssetFileName(getContext(), name, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    view_viewer_pk_start.setComposition(composition);
                    view_viewer_pk_start.loop(false);
                    view_viewer_pk_start.playAnimation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous animation view is removed before the new one is added, and each view removes
     * itself when finished, so the root holds at most one.
     */
    private void playSVGAView(RoomLargeGiftSVGAPlayView data) {
        if (data != null) {
            LogUtil.e("cmy_lottie:SVGA" + data.getMsg().getAnim_type());
            removeSVGAAnimatorView();
            SVGAanimatorView = data;
            SVGAanimatorView.setAnimatorListener(new LargeGiftPlayViewCallBack() {
                @Override
                public void onFinished() {
                    removeSVGAAnimatorView();
                }
            });

            SDViewUtil.addView(view_viewer_svga_root, SVGAanimatorView);
            SVGAanimatorView.play();
        }
    }

    private void removeSVGAAnimatorView() {
        if (SVGAanimatorView != null) {
            SVGAanimatorView.removeSelf();
            SVGAanimatorView = null;
        }
    }

    private void startFCSvga(CustomMsgFcPkOk msg) {
        RoomLargeGiftSVGAPlayView svgaPlayView = new RoomLargeGiftSVGAPlayView(getActivity());
        CustomMsgGift gift = new CustomMsgGift();
        // A CustomMsgGift is used only to carry the anim_type "pk_fc_start" to the player view.
        gift.setAnim_type("pk_fc_start");
        svgaPlayView.setMsg(gift);
        playSVGAView(svgaPlayView);

    }


    /**
     * 处理开始结束的消息
     */
    @Override
    public void onMsgStartPushPK(CustomMsgPushStartPk msg) {
        super.onMsgStartPushPK(msg);
        LogUtil.e("cmy_pk");
        // pk_type 1 is ignored; the start animation plays for both roles, but the host returns
        // before any rebinding.
        if (msg.getPk_type() == 1) return;
        startPKLottie();
        if (mIsCreate) return;
        resetConfig();
        if (timerListener != null) {
            timerListener.onStartPK();
        }
        // A new model is built from the start message, and bindData makes the view visible with
        // zero counts.
        PkModel model = new PkModel();
        model.setPk_time(msg.getPktime());
        model.setVideo_proppk_cftime(msg.getCftime());
        model.setTo_pk_id(msg.getTo_pk_id());
        model.setTo_pk_user_name(msg.getTo_pk_user_name());
        model.setTo_pk_head_image(msg.getTo_pk_head_image());
        bindData(model);

    }


    @Override
    public void onMsgEndPushPK(CustomMsgPushEndPk msg) {
        super.onMsgEndPushPK(msg);
        LogUtil.e("cmy_pk " + mIsCreate);
        endPK();
    }

    @Override
    protected long getLooperPeriod() {
        return PAGE_LOOP_TIME;
    }

    @Override
    protected void onAfterLooperWork() {

    }

    @Override
    protected void onLooperWork(LinkedList<CustomMsgPk> linkedList) {
        if (linkedList.size() > 0) {
            // Only one entry is taken per call; any others stay queued for later calls.
            CustomMsgPk pkMsg = linkedList.poll();
            switch (pkMsg.getMsgType()) {
                case 1:
                    updataMyXue(pkMsg.getTotal_pk_ticket());
                    break;
                case 2:
                    updataPkXue(pkMsg.getTotal_pk_ticket());
                    break;
                case 3:
                    // pk_fc 1 marks a revenge round; an is_win outside 0-3 leaves `step` as the
                    // previous tick set it, so the branch below follows the old phase.
                    if (pkMsg.getPk_fc() == 1) {//复仇中
                        if (pkMsg.getIs_win() == 2) {
                            step = FC_ING;
                        } else if (pkMsg.getIs_win() == SUC) {
                            step = FC_RESULT_S;
                        } else if (pkMsg.getIs_win() == LOOSE) {
                            step = FC_RESULT_F;
                        } else if (pkMsg.getIs_win() == EQ) {
                            step = FC_RESULT_P;
                        }
                        if (step == FC_ING) {
                            // While running, the timer shows pk_countdown; result ticks show
                            // pk_cf_countdown instead.
                            pk_view_timer.setText(pkMsg.getPk_countdown() + "s");
                            showFcIngUi();
                        } else {
                            cf_timer_show(pkMsg.getPk_cf_countdown(), pkMsg.getIs_win(), true);
                        }
                    } else {
                        if (pkMsg.getIs_win() == 2) {
                            step = PK_ING;
                        } else if (pkMsg.getIs_win() == SUC) {
                            step = PK_RESULT_S;
                        } else if (pkMsg.getIs_win() == LOOSE) {
                            step = PK_RESULT_F;
                        } else if (pkMsg.getIs_win() == EQ) {
                            step = PK_RESULT_P;
                        }
                        if (step == PK_ING) {
                            pk_view_timer.setText(pkMsg.getPk_countdown() + "s");
                        } else {
                            cf_timer_show(pkMsg.getPk_cf_countdown(), pkMsg.getIs_win(), false);
                            // When the result countdown reaches 0, the revenge title and any open
                            // dialogs go away.
                            if (pkMsg.getPk_cf_countdown() == 0) {
                                pk_view_fc_title.setVisibility(View.GONE);
                                hidenFcDilog();
                            }
                            // pk_fc_control 1 shows the revenge requirement and stores the
                            // threshold that updataMyXue checks against this side's later totals.
                            if (pkMsg.getPk_fc_control() == 1) {//能复仇
                                showApplyFcUi(pkMsg);
                                fc_pk_ticket = pkMsg.getFc_pk_ticket();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * isShowAlert keeps the revenge alert to one per reset, and fc_pk_ticket is the threshold from
     * the last result tick that allowed revenge.
     */
    private boolean isShowAlert;
    private int fc_pk_ticket;


    private void alertApplyConform() {

        // Built once with fixed text and reused; show is skipped while it is already on screen.
        if (dialogApply == null) {
            dialogApply = new LiveShowPkFcDialog(getActivity(), new LiveShowPkFcDialog.ClickCallBack() {
                @Override
                public void ApplyFcToOtherCreate(int isAgree) {
                    if (!mIsCreate) return;
                    applyFc(isAgree);
                }
            });
            dialogApply.setText("对方主播申请复活战", "同意", "不同意");
        }
        if (!dialogApply.isShowing()) {
            dialogApply.show();
        }
    }

    private void alertConform() {
        if (dialogFc == null) {
            dialogFc = new LiveShowPkFcDialog(getActivity(), new LiveShowPkFcDialog.ClickCallBack() {
                @Override
                public void ApplyFcToOtherCreate(int isAgree) {
                    // Choice 1 asks the server for revenge directly; choice 0 sends a revenge
                    // request message to the opponent's id and toasts that it was sent.
                    if (!mIsCreate) return;
                    if (isAgree == 1) {
                        applyFc(1);

                    } else if (isAgree == 0) {
                        IMHelper.sendMsgC2C(mPkModel.getTo_pk_id(), new CustomMsgFcPkApply(), null);
                        SDToast.showToast("申请复仇消息已经发送");

                    }
                }
            });
            dialogFc.setText("复仇票达到了要求", "复仇", "认怂");
        }
        if (!dialogFc.isShowing()) {
            dialogFc.show();
        }
    }


    /**
     * Revenge-round look: only the single result image is shown, set to the revenge tag, along
     * with the title.
     */
    private void showFcIngUi() {
        SDViewUtil.setGone(pk_view_img_left);
        SDViewUtil.setGone(pk_view_img_right);
        SDViewUtil.setVisible(pk_view_fc_result);
        SDViewUtil.setVisible(pk_view_fc_title);//处理顶部tishi
        pk_view_fc_result.setImageResource(R.drawable.pk_view_fc_tag);


    }

    private void showApplyFcUi(CustomMsgPk pk) {
        int fc_ticket = pk.getFc_pk_ticket();
        String ticketStr;
        String loseStr;
        // The deficit shown is the smaller total over the threshold; on a tie the left total is
        // used.
        if (leftXueLen > rightXueLen) {
            ticketStr = String.format("%d/%d", rightXueLen, fc_ticket);
        } else {
            ticketStr = String.format("%d/%d", leftXueLen, fc_ticket);
        }
        if (pk.getIs_win() == SUC) {
            loseStr = "敌方";
        } else {
            loseStr = "我方";
        }
        String win;
        if (pk.getIs_win() == SUC) {
            win = "我方";
        } else {
            win = "敌方";
        }
        // E.g. left 10, right 30, threshold 20, is_win 0, fcdown 15:
        // "我方补齐本场落后的10/20票\n即可向敌方发起复仇挑战(15s)".
        String text = "%s补齐本场落后的%s票\n即可向%s发起复仇挑战(%ds)";
        text = String.format(text, loseStr, ticketStr, win, pk.getPk_fcdown());
        SpannableString spannableString = new SpannableString(text);
        // Colors the text between the first "的" and "票" (the "10/20" part) and between the
        // parentheses (the "15s" part) with #E5494F; the fixed template puts these markers where
        // the spans need them.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#E5494F")),
                text.indexOf("的") + 1, text.indexOf("票"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#E5494F")),
                text.indexOf("(") + 1, text.indexOf(")"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SDViewBinder.setTextView(pk_view_fc_tv, spannableString);
    }


    /**
     * dismiss() removes both windows; the next alert shows the same instances again.
     */
    private void hidenFcDilog() {
        LogUtil.e("cmy_fc hidenFcDilog:");
        if (dialogFc != null && dialogFc.isShowing()) {
            dialogFc.dismiss();

        }
        if (dialogApply != null && dialogApply.isShowing()) {
            dialogApply.dismiss();
        }
    }

    //复仇接口
    private void applyFc(int isAgree) {
        LogUtil.e("cmy_fc applyFc type:" + isAgree);

        // Sends the room id and the choice; onSuccess does nothing, and onFinish toasts the
        // decrypted server result.
        CommonInterface.request_pk_fc(getLiveActivity().getRoomId(), isAgree, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse resp) {

            }

            @Override
            protected void onFinish(SDResponse resp) {
                LogUtil.e("cmy_fc applyFc " + resp.getDecryptedResult());
                SDToast.showToast(resp.getDecryptedResult());

            }
        });


    }

    /**
     * The role flag is cleared and the dialogs are dismissed before the view goes away.
     */
    @Override
    protected void onDetachedFromWindow() {
        LogUtil.e("cmy_fc");
        mIsCreate = false;
        hidenFcDilog();
        super.onDetachedFromWindow();
    }

    @Override
    protected int onCreateContentView() {
        // Layout that holds all the child views cached in init.
        return R.layout.view_push_pk;
    }


    /**
     * Callbacks to the host of this view: onStartPK fires only for viewers on a start message, and
     * onTimerEnd fires on the end message.
     */
    public interface TimerListener {

        void onTimerStop(Index_pk_stopActModel model);

        void onStartPK();

        void onTimerEnd();

    }
}
