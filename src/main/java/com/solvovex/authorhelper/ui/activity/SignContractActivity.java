package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.SignContractBean;
import com.solvovex.authorhelper.presenter.AuthorContractRequest;
import com.solvovex.authorhelper.presenter.view.BankAccountView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.authorhelper.view.shape.ShapeTextView;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.solvovex.util.image.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送签约申请
 */
public class SignContractActivity extends BaseActivity<BankAccountView, AuthorContractRequest> implements BankAccountView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.tv_bookName)
    TextView tvBookName;
    @BindView(R.id.img_book_cover)
    ImageView imgBookCover;
    @BindView(R.id.edit_bookname)
    EditText editBookname;
    @BindView(R.id.edit_auther_name)
    EditText editAutherName;
    @BindView(R.id.edit_auther_phone)
    EditText editAutherPhone;
    @BindView(R.id.edit_mail)
    EditText editMail;
    @BindView(R.id.edit_qq)
    EditText editQq;

    @BindView(R.id.stv_fsqysq)
    ShapeTextView stvFsqysq;
    @BindView(R.id.rg_qy)
    RadioGroup rgQy;//签约类型选择器
    @BindView(R.id.crb_qy_dzht)
    RadioButton crbQyDzht;
    @BindView(R.id.crb_qy_zzht)
    RadioButton crbQyZzht;

    private String bookName;//书名
    private String penName;//作者名称
    private String novelId;//id
    private String coverUrl;//封面地址
    private int contractType = 1;     //1 电子 2纸质


    /**
     * Built once in showBankCardInfo and reused on later calls.
     */
    IosDialog bankCardDialog;

    @Override
    protected void initViews() {
        super.initViews();
        // Uses fields set in handleIntent; a missing bookName extra prints as 《null》.
        tvBookName.setText("《" + bookName + "》");
        ImageLoader.load(coverUrl, imgBookCover);
        editBookname.setText(bookName);
        editAutherName.setText(penName);
        //设置事件监听
        rgQy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps contractType in step with the checked button. Any other id leaves it
                // unchanged, so it stays 1 until crbQyZzht is checked.
                switch (checkedId) {
                    case R.id.crb_qy_dzht:
                        contractType = 1;
                        break;
                    case R.id.crb_qy_zzht:
                        contractType = 2;
                        break;
                }
            }
        });

    }

    @Override
    protected void initImmersionBar() {
        // keyboardEnable lets the layout shift when the soft keyboard opens over the input fields.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        }));

        stvFsqysq.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lianxidianhua = editAutherPhone.getText().toString().trim();
                String lianxiyouxiang = editMail.getText().toString().trim();
                String QQ = editQq.getText().toString().trim();
                // All three contact fields are required after trimming, so whitespace-only input
                // counts as empty.
                if (!TextUtils.isEmpty(lianxidianhua) && !TextUtils.isEmpty(lianxiyouxiang) && !TextUtils.isEmpty(QQ)) {
                    // Checked in the order phone, mail, QQ; only the first failing field is
                    // reported.
                    if (StringUtils.containsSpecialChars(lianxidianhua)) {
                        ToastUtil.showShortToast("手机号不能包含殊字符");
                        return;
                    } else if (StringUtils.containsSpecialChars(lianxiyouxiang)) {
                        ToastUtil.showShortToast("邮箱不能包含殊字符");
                        return;
                    } else if (StringUtils.containsSpecialChars(QQ)) {
                        ToastUtil.showShortToast("QQ不能包含殊字符");
                        return;
                    }
                    // Book name and pen name come from the intent, not from the edit fields, so
                    // edits to editBookname or editAutherName are not sent. Example: bookName "A",
                    // phone "1", penName "B", mail "m", QQ "2" gives
                    // "作品名称：A,联系电话：1,云阅昵称：B,联系邮箱：m,QQ号码：2".
                    String formdata = "作品名称：" + bookName
                            + ",联系电话：" + lianxidianhua
                            + ",云阅昵称：" + penName
                            + ",联系邮箱：" + lianxiyouxiang + ",QQ号码：" + QQ;
                    SignContractBean signContractBean = new SignContractBean();
                    signContractBean.setNovelid(novelId);
                    signContractBean.setAv_type(contractType);
                    signContractBean.setFormdata(formdata);
                    presenter.signContract(signContractBean);
                } else {
                    ToastUtil.showLongToast("请输入完整信息");
                }
            }
        }));

    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Missing extras leave these fields null.
        bookName = intent.getStringExtra("bookName");
        penName = intent.getStringExtra("n_author");
        novelId = intent.getStringExtra("novelId");
        coverUrl = intent.getStringExtra("cover");
    }

    @Override
    public void showAccountNumber(String str) {
        ToastUtil.showShortToast(str);
        EventBus.getDefault().post("10002");
        closeActivity();
    }

    @Override
    public void showBankCardInfo(BankCardInfoBean cardInfoBean) {
        // Any exception here, including a null cardInfoBean, is printed and ignored.
        try {
            String bankName = cardInfoBean.getA_UserName4Bank();
            String address = cardInfoBean.getAddressProvince();
            // A missing bank name or province is treated as no bound card, and the dialog blocks
            // signing.
            if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(address)) {
                if (bankCardDialog == null) {
                    IosDialog iosDialog = getIosDialog();
                    iosDialog.setTitle("温馨提示");
                    iosDialog.setMsg("您未绑定银行卡不能签约，是否现在去绑定银行卡？");
                    // Not cancelable, so the user has to pick one of the two buttons.
                    iosDialog.setCancelable(false);
                    iosDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // bankCardDialog is assigned below, before the dialog can be shown, so
                            // it is set by the time this runs.
                            bankCardDialog.dismiss();
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                                return;
                            }
                            // onResume fetches bank info again on return, which reruns this check.
                            ActivityLauncher.startActivity(SignContractActivity.this,BankCardActivity.class);

                        }
                    });
                    iosDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bankCardDialog.dismiss();
                            // Declining to bind a card also leaves this screen.
                            closeActivity();
                        }
                    });
                    bankCardDialog = iosDialog;
                }

                if (bankCardDialog != null && !bankCardDialog.isShowing()) {
                    bankCardDialog.show();
                }
            } else {
                // Checking a button fires the group listener, so contractType becomes 2 for A_Type
                // 2 and 1 otherwise.
                if (cardInfoBean.getA_Type() == 2) {
                    crbQyZzht.setChecked(true);
                } else {
                    crbQyDzht.setChecked(true);
                }
                // Once a card is found, this closes a prompt still open from an earlier call.
                if (bankCardDialog != null) {
                    bankCardDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network nothing is fetched and no toast is shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        presenter.fetchBankInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_contract;
    }

    @Override
    public AuthorContractRequest createPresenter() {
        return new AuthorContractRequest();
    }
}
