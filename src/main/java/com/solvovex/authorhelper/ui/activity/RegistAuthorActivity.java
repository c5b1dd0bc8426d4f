/*
 * Collects an author application form, checks that the required fields are filled, Base64-encodes
 * the free-text ones and hands a RegistAuthorBean to AuthorApplyPresenter. initViews wires every
 * listener: the agreement checkbox and its sentence decide whether the register button is enabled,
 * a watcher on the ID number fills in gender and birth date, and a date picker edits the same date
 * view. Pressing register runs validateAndSubmit, which shows a loading dialog and calls the
 * presenter. When the presenter reports back through onComplete, the name and ID number are
 * forwarded to RealNameActivity. The fields sex, userIsSecret, userName and userIdcard are shared
 * by the listeners, the submission and onComplete.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean_old.RegistAuthorBean;
import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;
import com.solvovex.authorhelper.presenter.AuthorApplyPresenter;
import com.solvovex.authorhelper.presenter.view.ActionView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.IdCardUtils;
import com.solvovex.authorhelper.view.AnFQNumEditText;
import com.solvovex.authorhelper.view.timeselect.CustomDatePicker;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegistAuthorActivity extends BaseActivity<ActionView, AuthorApplyPresenter> implements ActionView {
    @BindView(R.id.tv_userName)
    EditText tvUserName;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.sex_boy)
    RadioButton sexBoy;
    @BindView(R.id.sex_gril)
    RadioButton sexGril;
    @BindView(R.id.tv_userOicq)
    EditText tvUserOicq;
    @BindView(R.id.tv_userTelphone)
    EditText tvUserTelphone;
    @BindView(R.id.tv_userAddress)
    EditText tvUserAddress;
    @BindView(R.id.tv_userPost)
    EditText tvUserPost;
    @BindView(R.id.tv_nickName)
    EditText tvNickName;
    @BindView(R.id.edit_userIdcard)
    EditText editUserIdcard;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_dateTime)
    TextView currentDate;
    @BindView(R.id.tv_userPersonalInformation)
    AnFQNumEditText tvUserPersonalInformation;
    @BindView(R.id.chb_regist)
    CheckBox chboxXieyi;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img1)
    ImageView headerRightImg1;
    @BindView(R.id.header_right_img2)
    ImageView headerRightImg2;
    @BindView(R.id.tv_userPersonalInformation_num)
    TextView tvUserPersonalInformationNum;
    @BindView(R.id.tv_novelInfo_num)
    TextView tvNovelInfoNum;
    @BindView(R.id.zlbm_group)
    RadioGroup zlbmGroup;
    @BindView(R.id.zlbm_bbm)
    RadioButton zlbmBbm;
    @BindView(R.id.zlbm_bm)
    RadioButton zlbmBm;
    @BindView(R.id.tv_shouze)
    TextView tvXieyi;

    /**
     * These are kept as fields because onComplete, which runs after the presenter answers,
     * forwards them to the next screen.
     */
    private String userName;
    private String userIdcard;
    /**
     * Holds the text of the checked gender button, and stays at this default until a gender button
     * is read.
     */
    private String sex = "男";  // 默认男
    /**
     * Sent as userissecret. It becomes 1 when zlbm_bbm is checked and 0 when zlbm_bm is checked,
     * so it is 0 if neither button is touched.
     */
    private int userIsSecret = 0;


    private CustomDatePicker datePicker;
    /**
     * Minute precision matches the format of the picker's bounds; callers keep only the part
     * before the space.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);


    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public void onToolbarCreated() {
        toolbar.setTitle("申请示例作家");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_author;
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public AuthorApplyPresenter createPresenter() {
        return new AuthorApplyPresenter();
    }



    /**
     * Seeds the date view with today's date and builds a picker bounded from 1950-01-01 00:00 up
     * to now. A value formatted as "yyyy-MM-dd HH:mm" is split on the space and only index 0, the
     * day part, is shown, both here and in the selection callback.
     */
    private void initDatePicker() {
        // 获取当前日期时间
        String currentTime = dateFormat.format(new Date());
        currentDate.setText(currentTime.split(" ")[0]);
        datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String time) {
                currentDate.setText(time.split(" ")[0]);
            }
        }, "1950-01-01 00:00", currentTime);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setLoop(true);
    }

    /**
     * Shows the loading dialog before the request; onComplete hides it.
     */
    private void submitRegist(BaseJsonBean params) {
        showLoadingDialog();
        presenter.applyAuthorInfo(params);
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Checks the fields in on-screen order and stops at the first empty one with a toast, so each
     * tap shows at most one message. Name, gender, address, signature and introduction are
     * Base64-encoded before they go into the bean, while the ID number, date, QQ/MSN and postcode
     * are sent as typed.
     */
    private void validateAndSubmit() {
        userName = tvUserName.getText().toString().trim();
        if (StringUtils.isEmpty(userName)) {
            ToastUtil.showShortToast("请输入姓名！");
            return;
        }
        // Registered on every submit attempt. It keeps sex in step with later gender changes,
        // while the lookup below covers the current selection.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(sexGroup.getCheckedRadioButtonId());
                sex = radioButton.getText().toString();
            }
        });
        // 读取当前已选中的性别
        RadioButton checkedSex = (RadioButton) findViewById(sexGroup.getCheckedRadioButtonId());
        if (checkedSex != null) {
            sex = checkedSex.getText().toString();
        }
        userIdcard = editUserIdcard.getText().toString().trim();
        if (StringUtils.isEmpty(userIdcard)) {
            ToastUtil.showShortToast("请输入身份证号码！");
            return;
        }
        // The date is not checked for emptiness: whatever the view shows, whether today's date, a
        // picked date or a date from the ID number, is sent.
        String data = currentDate.getText().toString().trim();
        String userOicq = tvUserOicq.getText().toString().trim();
        if (StringUtils.isEmpty(userOicq)) {
            ToastUtil.showShortToast("请输入qq/msn");
            return;
        }
        String userAddress = tvUserAddress.getText().toString().trim();
        if (StringUtils.isEmpty(userAddress)) {
            ToastUtil.showShortToast("请输入地址！");
            return;
        }
        String userPost = tvUserPost.getText().toString().trim();
        if (StringUtils.isEmpty(userPost)) {
            ToastUtil.showShortToast("请输入邮编");
            return;
        }

        String nickName = tvNickName.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.showShortToast("请输入作者署名！");
            return;
        }
        // The text is read through the custom view's getInputText rather than through its inner
        // EditText.
        String likesNetReading = tvUserPersonalInformation.getInputText();
        if (StringUtils.isEmpty(likesNetReading)) {
            ToastUtil.showShortToast("请输入作品简介！");
            return;
        }

        // If encoding or filling the bean throws, the stack trace is printed and submitRegist is
        // never reached, so no loading dialog appears.
        try {
            RegistAuthorBean registAuthorBean = new RegistAuthorBean();
            registAuthorBean.setUsername(Base64Utils.getBASE64(userName));
            registAuthorBean.setSex(Base64Utils.getBASE64(sex));
            registAuthorBean.setUseridcard(userIdcard);
            registAuthorBean.setDatetime(data);
            registAuthorBean.setUseroicq(userOicq);
            registAuthorBean.setUseraddress(Base64Utils.getBASE64(userAddress));
            registAuthorBean.setUserpost(userPost);
            registAuthorBean.setUserissecret(userIsSecret);
            registAuthorBean.setNickname(Base64Utils.getBASE64(nickName));
            registAuthorBean.setUserpersonalinformation(Base64Utils.getBASE64(likesNetReading));
            submitRegist(registAuthorBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the agreement sentence a toggle for the checkbox and turns only the quoted rules title
     * into a link to a web page.
     */
    private void setupAgreementText() {
        try {
            tvXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the sentence flips the checkbox in code. setChecked does not fire
                    // the checkbox's own click listener, so the button's enabled state and look
                    // are repeated here.
                    if (chboxXieyi.isChecked()) {
                        chboxXieyi.setChecked(false);
                    } else {
                        chboxXieyi.setChecked(true);
                    }
                    if (chboxXieyi.isChecked()) {
                        btnRegist.setEnabled(true);
                        btnRegist.setBackgroundResource(R.mipmap.brn_bg_icon);
                        btnRegist.setTextColor(getResources().getColor(R.color.color_84623c));
                    } else {
                        btnRegist.setEnabled(false);
                        btnRegist.setBackgroundResource(R.mipmap.brn_bg_icon_un);
                        btnRegist.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            });
            String urlStr = tvXieyi.getText().toString().trim();
            String urlStrText = "《示例作家投稿守则》";
            // The span covers the quoted title, which is 10 characters long including both
            // brackets, so endIndex is beginIndex + 10. If the title is not in the text, indexOf
            // gives -1, setSpan rejects the range and the catch leaves the sentence unstyled,
            // though the toggle listener above stays set.
            int beginIndex = urlStr.indexOf(urlStrText);
            int endIndex = beginIndex + 10;
            SpannableStringBuilder style = new SpannableStringBuilder(urlStr);
            style.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "示例作家投稿守则");
                    bundle.putString("url", "https://author.example/AuthorHelper/h5/ApplyAuthorBegin.html");
                    navigateTo(WebActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FF6600"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }
            }, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight hides the pressed-state background, and LinkMovementMethod
            // is required for the ClickableSpan to receive taps.
            tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
            tvXieyi.setText(style);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the presenter after the application request. It clears the stored authorState to
     * an empty string, forwards the name and ID number captured at submit time to
     * RealNameActivity, then calls onBackClicked, the same handler the header back icon uses.
     */
    @Override
    public void onComplete() {
        hideLoadingDialog();
        SpHelper.getDefault().putString("authorState", "");
        Bundle bundle = new Bundle();
        bundle.putString("name", userName);
        bundle.putString("userIdcard", userIdcard);
        navigateTo(RealNameActivity.class, bundle);
        onBackClicked();
    }

    @Override
    public void initViews() {
        headerTitleTv.setText("申请示例作家");
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        }));

        // Configures the introduction box with at most 100 characters, a percentage counter and no
        // background; all setters run before apply().
        tvUserPersonalInformation.setHintText("个人简介建议100字以内");
        tvUserPersonalInformation.setEditMinHeight(200);
        tvUserPersonalInformation.setMaxLength(100);
        tvUserPersonalInformation.setShowCount(true);
        tvUserPersonalInformation.setEtBackground(null);
        tvUserPersonalInformation.setCountType("Percentage");
        tvUserPersonalInformation.apply();

        // The stored nickname is Base64-encoded, so it is decoded before it fills the signature
        // field.
        tvNickName.setText(Base64Utils.getFromBASE64(SpHelper.getDefault().getString("nickname")));
        // The register button starts disabled and greyed unless the checkbox is already checked.
        // Only the checkbox and the agreement sentence enable it again.
        if (!chboxXieyi.isChecked()) {
            btnRegist.setEnabled(false);
            btnRegist.setBackgroundResource(R.mipmap.brn_bg_icon_un);
            btnRegist.setTextColor(getResources().getColor(R.color.white));
        }
        initDatePicker();
        // Copies the introduction's input count into a separate TextView after every edit.
        tvUserPersonalInformation.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                try {
                    if (tvUserPersonalInformation != null) {
                        long tempSelection = tvUserPersonalInformation.getInputCount();
                        tvUserPersonalInformationNum.setText(tempSelection + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        // When a valid ID number is entered, this watcher fills in gender and birth date from it.
        // lastText is captured in beforeTextChanged, and the check runs only when it has 15 or 18
        // characters.
        editUserIdcard.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lastText != null && (lastText.length() == 15 || lastText.length() == 18)) {
                    String idCard = editUserIdcard.getText().toString();
                    if (IdCardUtils.isValidIdCard(idCard)) {
                        String sex = IdCardUtils.getGender(idCard);
                        String year = IdCardUtils.getBirthPart(idCard, 1);
                        String month = IdCardUtils.getBirthPart(idCard, 2);
                        String day = IdCardUtils.getBirthPart(idCard, 3);
                        // Any gender other than "男" selects the second button. Checking a button
                        // also fires sexGroup's listener if an earlier submit registered one.
                        if ("男".equals(sex)) {
                            sexBoy.setChecked(true);
                        } else {
                            sexGril.setChecked(true);
                        }

                        // Replaces the date view with the birth date. For example, the parts
                        // "1990", "05" and "12" join as "1990-05-12", the same yyyy-MM-dd form the
                        // picker uses.
                        currentDate.setText(year + "-" + month + "-" + day);
                    }
                }
            }
        });

        // Only these two ids change userIsSecret; any other id leaves it as it is.
        zlbmGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // 当选中项发生改变时的回调方法
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zlbm_bbm:
                        userIsSecret = 1;
                        break;
                    case R.id.zlbm_bm:
                        userIsSecret = 0;
                        break;
                    default:
                        break;
                }

            }
        });
        setupAgreementText();

        currentDate.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日期格式为yyyy-MM-dd
                datePicker.show(currentDate.getText().toString());
            }
        }));
        btnRegist.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validateAndSubmit();
            }
        }));
        // By the time this runs, the checkbox's own tap has already toggled it, so isChecked gives
        // the new state.
        chboxXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chboxXieyi.isChecked()) {
                    btnRegist.setEnabled(true);
                    btnRegist.setBackgroundResource(R.mipmap.brn_bg_icon);
                    btnRegist.setTextColor(getResources().getColor(R.color.color_84623c));
                } else {
                    btnRegist.setEnabled(false);
                    btnRegist.setBackgroundResource(R.mipmap.brn_bg_icon_un);
                    btnRegist.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }


}
