/*
 * Runs the quiz screen. It shows one idiom question at a time, sends the tapped option to the
 * server, marks it right or wrong and moves on, and keeps the rank and answer stats up to date.
 * Questions come from the Intent's "idiom_list" batch or from a "daily" listQuestion request, and
 * a missing token triggers a visitor login first. idiomItems, idiomList and currentIndex form the
 * question state: the loaders reset it and submitAnswer advances it. Each request runs on the io
 * scheduler and delivers its result on the main thread, where the views are changed.
 */
package com.brirelio.idiommaster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zhima.winner.R;
import com.brirelio.idiommaster.network.ApiClient;
import com.brirelio.idiommaster.base.BaseActivity;
import com.brirelio.idiommaster.config.Constants;
import com.brirelio.idiommaster.config.AppConstants;
import com.brirelio.idiommaster.custom.CommonTextView;
import com.brirelio.idiommaster.network.entity.ReqAnswerQuestion;
import com.brirelio.idiommaster.network.entity.ReqListQuestion;
import com.brirelio.idiommaster.network.entity.ReqVisitorLogin;
import com.brirelio.idiommaster.network.entity.RespAnswerRate;
import com.brirelio.idiommaster.network.entity.RespListQuestion;
import com.brirelio.idiommaster.network.entity.RespUserInfo;
import com.brirelio.idiommaster.service.MainService;
import com.brirelio.idiommaster.ui.UserInfoPopup;
import com.brirelio.idiommaster.utils.DeviceInfoUtils;
import com.brirelio.idiommaster.utils.FastClickUtils;
import com.brirelio.idiommaster.utils.MMKVUtils;
import com.brirelio.idiommaster.utils.NetworkUtils;
import com.brirelio.idiommaster.utils.SignUtils;
import com.brirelio.idiommaster.utils.TextStyleUtils;
import com.brirelio.idiommaster.utils.ToastUtils;
import com.brirelio.idiommaster.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    /**
     * Visible only while a batch is on screen; it is hidden during loading and in the no-data
     * state.
     */
    private ScrollView contentScroll;

    private LinearLayout noDataLayout;
    private RelativeLayout mainLoadingLayout;
    private RelativeLayout idiomLoadingLayout;
    private AppCompatImageView levelIcon;
    private CommonTextView levelText;
    private CommonTextView idiomTitle;
    private LinearLayout mainLayout;
    private CommonTextView idiomExplain;
    private CommonTextView answerOption1;
    private CommonTextView answerOption2;
    private ProgressBar answerProgress;
    private CommonTextView answerPbTimes;
    private CommonTextView answerText;
    private CommonTextView answerNumText;
    private RelativeLayout levelLayout;

    /**
     * Last list response, which supplies the question_type sent with each answer; it is set from
     * the Intent or by loadDailyQuestions.
     */
    private RespListQuestion idiomList;
    /**
     * Questions of the current batch. It is created in initViews and filled in place, so it must
     * exist before loadIdiomData runs.
     */
    private List<RespListQuestion.DataBeanX.DataBean> idiomItems;
    /**
     * Index into idiomItems of the question on screen; it is incremented after each answer and
     * reset to 0 for a new batch.
     */
    private int currentIndex = 0;

    /**
     * Time in ms of the last back press that showed the exit toast; 0 means there has been none
     * yet.
     */
    public long lastBackPressTime = 0;

    /**
     * Locks both options while an answer request is in flight; enableAnswerButtons undoes it.
     */
    private void disableAnswerButtons() {
        answerOption1.setClickable(false);
        answerOption2.setClickable(false);
    }

    /**
     * Shows the question at index or, once index passes the end, fetches a new daily batch. For
     * example, with 5 items, index 5 calls loadDailyQuestions, which resets currentIndex to 0.
     * Both backgrounds are cleared first so an earlier right or wrong mark does not carry over.
     */
    private void showQuestion(List<RespListQuestion.DataBeanX.DataBean> list, int index) {
        answerOption1.setBackgroundResource(R.mipmap.unselect_bg);
        answerOption2.setBackgroundResource(R.mipmap.unselect_bg);

        if (index > list.size() - 1) {
            loadDailyQuestions(list);
        } else {
            bindQuestion(list, index);
            enableAnswerButtons();
        }
    }

    /**
     * Needs 0 <= index < list.size(); its only caller, showQuestion, checks this first.
     */
    private void bindQuestion(List<RespListQuestion.DataBeanX.DataBean> list, int index) {
        idiomTitle.setText(list.get(index).getTitle());
        idiomExplain.setText(list.get(index).getParaphrase());
        answerOption1.setText(list.get(index).getOption1());
        answerOption2.setText(list.get(index).getOption2());
    }

    /**
     * Reads back the user info that loadUserInfo cached and picks the icon and gradient from
     * grading, then shows dan_grading. With nothing cached the views keep their current look. A
     * grading outside the four cases leaves the icon and gradient unchanged.
     */
    private void showUserLevel() {
        RespUserInfo userInfo = MMKVUtils.getInstance().getObject(AppConstants.userInfoKey, RespUserInfo.class);
        if (userInfo != null) {
            String grading = userInfo.getGrading();
            // 按段位设置图标与等级文字的渐变色
            switch (grading) {
                case "xiu_cai":
                    levelIcon.setImageResource(R.drawable.level1_icon);
                    TextStyleUtils.applyGradient(levelText, 0xFF95E0F1, 0xFF5679AB);
                    break;
                case "ju_ren":
                    levelIcon.setImageResource(R.drawable.level2_icon);
                    TextStyleUtils.applyGradient(levelText, 0xFFFADC84, 0xFF8F4931);
                    break;
                case "jin_shi":
                    levelIcon.setImageResource(R.drawable.level3_icon);
                    TextStyleUtils.applyGradient(levelText, 0xFF86FEFF, 0xFF126788);
                    break;
                case "wen_qu_xing":
                    levelIcon.setImageResource(R.drawable.level4_icon);
                    TextStyleUtils.applyGradient(levelText, 0xFFFF7C44, 0xFFEAC850);
            }
        }

        if (userInfo != null) {
            levelText.setText(userInfo.getDan_grading());
        }
    }

    /**
     * Two back presses within 2000 ms end the app. For example, presses at t=0 and t=1500 exit,
     * while t=0 and t=2500 only show the toast again and start a new window. The first press
     * always shows the toast, because lastBackPressTime starts at 0.
     */
    private void exitOnDoubleBack() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackPressTime > 2000) {
            ToastUtils.showShort(getApplicationContext(), "再按一次退出程序");

            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @SuppressLint("CheckResult")
    private void submitAnswer(String answer, CommonTextView commonTextView) {
        ReqAnswerQuestion reqAnswerQuestion = new ReqAnswerQuestion();
        // Needs idiomList set and currentIndex inside idiomItems; both hold whenever a question is
        // on screen.
        reqAnswerQuestion.setId(idiomItems.get(currentIndex).getId());
        reqAnswerQuestion.setAnswer_type(idiomList.getData().getQuestion_type());
        reqAnswerQuestion.setOption(answer);
        ApiClient
                .getInstance()
                .apiService
                .answerQuestion(reqAnswerQuestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getCode() == 0) {
                        int isRight = resp.getData().getIs_right();
                        // An is_right other than 0 or 1 changes nothing here, so the question
                        // stays and the options stay locked until onResume unlocks them.
                        switch (isRight) {
                            case 0:
                                commonTextView.setBackgroundResource(R.mipmap.select_wrong_bg);
                                // The delay keeps the right or wrong background visible before
                                // showQuestion clears it. ++currentIndex is applied first, so
                                // answering the last item fetches a new batch.
                                new Handler().postDelayed(() -> {
                                    showQuestion(idiomItems, ++currentIndex);
                                    refreshAnswerStats();
                                    loadUserInfo();
                                }, 1000);
                                break;
                            case 1:
                                commonTextView.setBackgroundResource(R.mipmap.select_right_bg);
                                new Handler().postDelayed(() -> {
                                    showQuestion(idiomItems, ++currentIndex);
                                    refreshAnswerStats();
                                    loadUserInfo();
                                }, 1000);
                                break;
                        }
                    } else {
                        enableAnswerButtons();
                        ToastUtils.showShort(this,resp.getMessage());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed request lets the same question be answered again too.
                    enableAnswerButtons();
                });
    }

    /**
     * When offline it shows the no-data layout, whose tap (wired in initViews) calls this again.
     * When online it shows the main spinner and starts loading.
     */
    private void checkNetworkAndLoad() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            noDataLayout.setVisibility(View.GONE);
            contentScroll.setVisibility(View.GONE);
            mainLoadingLayout.setVisibility(View.VISIBLE);
            loadIdiomData();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            idiomLoadingLayout.setVisibility(View.GONE);
            ToastUtils.showShort(this, getString(R.string.error_network));
        }
    }

    /**
     * Without a stored token it logs in as a visitor, and the login callback calls this again once
     * the token is saved. With a token it uses the Intent batch if its question list is non-null
     * and otherwise fetches a daily batch. It then loads user info, wires the listeners and
     * refreshes the stats.
     */
    private void loadIdiomData() {
        if (TextUtils.isEmpty(MMKVUtils.getInstance().getString(AppConstants.tokenKey, ""))) {
            loginVisitor();
        } else {
            // This is the batch SplashActivity put in the Intent; it is null when that prefetch
            // had not succeeded before navigation.
            idiomList = (RespListQuestion) getIntent().getSerializableExtra("idiom_list");
            if (idiomList != null && idiomList.getData() != null && idiomList.getData().getData() != null) {
                List<RespListQuestion.DataBeanX.DataBean> dataBeans = idiomList.getData().getData();
                idiomItems.addAll(dataBeans);
                showQuestion(idiomItems, currentIndex);
                contentScroll.setVisibility(View.VISIBLE);
                mainLoadingLayout.setVisibility(View.GONE);
            } else {
                loadDailyQuestions(idiomItems);
            }

            loadUserInfo();
            bindClickListeners();
            refreshAnswerStats();
        }
    }

    @SuppressLint("CheckResult")
    private void refreshAnswerStats() {
        ApiClient
                .getInstance()
                .apiService
                .getAnswerRate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    RespAnswerRate.DataBean data = resp.getData();
                    answerPbTimes.setText("x " + data.getDouble_hit());
                    // The hint is HTML font markup in two colors, one for the fixed text and one
                    // for the server numbers, and it is rendered through TextStyleUtils.fromHtml.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<font color=#5C301D>继续答对</font>");
                    stringBuilder.append("<font color=#F36F31>").append(data.getGo_on_num()).append("</font>");
                    stringBuilder.append("<font color=#5C301D>题，再次奖励</font>");
                    stringBuilder.append("<font color=#F36F31>").append(data.getNext_money()).append("</font>");
                    stringBuilder.append("<font color=#5C301D>").append(getString(R.string.main_idiom_unit)).append("哦</font>");
                    answerText.setText(TextStyleUtils.fromHtml(stringBuilder.toString()));

                    int userAnswerNum = data.getToday_answer_num();
                    int userAnswerTotalNum = data.getTotal_answer_num();
                    String answerNumStr = "<font color=#F36F31>" + userAnswerNum + "</font>" + "<font color=#5C301D>/" + userAnswerTotalNum + "</font>";
                    answerNumText.setText(TextStyleUtils.fromHtml(answerNumStr));
                    // The max is set before the progress because ProgressBar clamps the progress
                    // to the current max.
                    answerProgress.setMax(userAnswerTotalNum);
                    answerProgress.setProgress(userAnswerNum);
                    if (MMKVUtils.getInstance().getInt("newbie_task_status", 0) == 0) {
                        resp.getData().getUser_answer_total_num();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Each call replaces the existing listeners, since a view keeps only one click listener.
     */
    private void bindClickListeners() {
        levelLayout.setOnClickListener(view -> {
            // A new popup is built on each tap and shown centered on mainLayout.
            UserInfoPopup userinfopop = new UserInfoPopup(MainActivity.this, mainLayout);
            userinfopop.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        });

        answerOption1.setOnClickListener(view -> {
            if (FastClickUtils.isFastClick(1000L))
                return;
            answerOption1.setBackgroundResource(R.mipmap.unselect_bg);
            // Both options are locked before the request so that a second option cannot be sent
            // for the same question.
            disableAnswerButtons();
            // The button's own text is what gets sent as the answer, so it must stay equal to the
            // option value received from the server.
            submitAnswer(answerOption1.getText().toString(), answerOption1);
        });

        answerOption2.setOnClickListener(view -> {
            if (FastClickUtils.isFastClick(1000L))
                return;
            answerOption2.setBackgroundResource(R.mipmap.unselect_bg);
            disableAnswerButtons();
            submitAnswer(answerOption2.getText().toString(), answerOption2);
        });
    }

    /**
     * Must run before anything uses the view fields or idiomItems; initPage calls it before
     * checkNetworkAndLoad.
     */
    private void initViews() {
        this.findViewById(R.id.backdoor);
        contentScroll = findViewById(R.id.layout_main_ui);
        noDataLayout = findViewById(R.id.layout_nodata);
        mainLoadingLayout = findViewById(R.id.layout_main_pb);
        mainLayout = findViewById(R.id.layout_main);
        levelLayout = findViewById(R.id.layout_level);
        levelIcon = findViewById(R.id.level_icon);
        levelText = findViewById(R.id.level_text);
        idiomTitle = findViewById(R.id.idiom_title);
        idiomLoadingLayout = findViewById(R.id.layout_main_idiom_pb);
        idiomExplain = findViewById(R.id.idiom_explain);
        answerOption1 = findViewById(R.id.idiom_answer1);
        answerOption2 = findViewById(R.id.idiom_answer2);
        answerProgress = findViewById(R.id.answer_progress);
        answerPbTimes = findViewById(R.id.answer_pb_times);
        answerText = findViewById(R.id.answer_text_tv);
        answerNumText = findViewById(R.id.answer_num_tv);

        // Content starts hidden, with the question spinner shown until data arrives.
        contentScroll.setVisibility(View.GONE);
        idiomLoadingLayout.setVisibility(View.VISIBLE);

        // Default gradient, kept until cached user info says otherwise.
        TextStyleUtils.applyGradient(levelText, 0xFF95E0F1, 0xFF5679AB);

        idiomItems = new ArrayList<>();

        startMainService(1);
        // The no-data layout doubles as a retry button for the network check and the load.
        noDataLayout.setOnClickListener(v -> checkNetworkAndLoad());
        SignUtils.generateSign();
    }

    /**
     * startForegroundService exists only from API 26, so older releases use startService.
     */
    private void startMainService(int type) {
        Intent intent = new Intent(this, MainService.class);
        intent.putExtra("type", type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Also clears any right or wrong background left from the last answer.
     */
    private void enableAnswerButtons() {
        answerOption1.setClickable(true);
        answerOption2.setClickable(true);
        answerOption1.setBackgroundResource(R.mipmap.unselect_bg);
        answerOption2.setBackgroundResource(R.mipmap.unselect_bg);
    }

    @SuppressLint("CheckResult")
    public void loginVisitor() {
        ReqVisitorLogin reqVisitorLogin = new ReqVisitorLogin();
        reqVisitorLogin.setAndroid_id(DeviceInfoUtils.getAndroidId(this));
        reqVisitorLogin.setChannel("winner");
        reqVisitorLogin.setImei(DeviceInfoUtils.getImei(this));
        reqVisitorLogin.setMac(DeviceInfoUtils.getMac());
        reqVisitorLogin.setOaid(MMKVUtils.getInstance().getString("oaid", ""));
        reqVisitorLogin.setDistinct_id(DeviceInfoUtils.getAndroidId(this) + "idiom");
        ApiClient
                .getInstance()
                .apiService
                .visitorLogin(reqVisitorLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getCode() == 0) {
                        MMKVUtils.getInstance().putString(AppConstants.tokenKey, resp.getData().getToken());
                        MMKVUtils.getInstance().putString(AppConstants.userIdKey, String.valueOf(resp.getData().getUser_id()));
                        loadIdiomData();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        initViews();
        checkNetworkAndLoad();
    }

    @SuppressLint("CheckResult")
    public void loadDailyQuestions(List<RespListQuestion.DataBeanX.DataBean> idiomItems) {
        ReqListQuestion reqListQuestion = new ReqListQuestion();
        reqListQuestion.setContent_type("daily");
        ApiClient
                .getInstance()
                .apiService
                .listQuestion(reqListQuestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getCode() == 0) {
                        contentScroll.setVisibility(View.VISIBLE);
                        mainLoadingLayout.setVisibility(View.GONE);
                        if (idiomItems.size() > 0) {
                            idiomItems.clear();
                        }

                        idiomItems.addAll(resp.getData().getData());
                        // Stored so that submitAnswer reads this batch's question_type.
                        idiomList = resp;
                        currentIndex = 0;
                        // An empty batch would only ask again, so it shows the no-data layout.
                        if (idiomItems.isEmpty()) {
                            showNoData();
                        } else {
                            showQuestion(idiomItems, currentIndex);
                        }
                        enableAnswerButtons();
                    } else {
                        enableAnswerButtons();
                        ToastUtils.showShort(this,resp.getMessage());
                        showNoData();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showNoData();
                });
    }

    /**
     * For a daily list that failed or came back empty: the no-data layout, whose tap tries again.
     */
    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
        mainLoadingLayout.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo() {
        ApiClient
                .getInstance()
                .apiService
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getCode() == 0) {
                        MMKVUtils.getInstance().putParcelable(AppConstants.userInfoKey, resp.getData());
                        showUserLevel();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startMainService(3);
        stopService(new Intent(this, MainService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onPause() {
        super.onPause();
        // Sends type 2 one second after the pause, unless the screen has been destroyed by then.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!isDestroyed()) {
                    startMainService(2);
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        startMainService(1);
        if (Constants.token.equals("account_ui")) {
            loadUserInfo();
            refreshAnswerStats();
        }

        enableAnswerButtons();

        if (WindowUtils.hasNavigationBar(this)) {
            WindowUtils.setTransparentStatusBar(this);
        }
    }

}
