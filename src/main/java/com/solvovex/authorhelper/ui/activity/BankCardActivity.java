/*
 * Screen where the user views and edits bank account details. initObservers asks the presenter for
 * the saved info, showBankCardInfo fills the form and unlocks or locks it, and the confirm button
 * validates all six inputs, Base64-encodes the text ones and sends them through writeBankInfo. The
 * shared type field follows the radio group and is sent as A_Type. A "10002" string on the
 * EventBus reloads the data, and a successful save posts "10005" and closes the screen.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.BankCardPresenter;
import com.solvovex.authorhelper.presenter.view.BankCardView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity extends BaseActivity<BankCardView, BankCardPresenter> implements BankCardView {
    /**
     * Account kind sent as A_Type. It starts at 1 and is changed only by the radio listener and by
     * showBankCardInfo, which maps any server value other than 2 to 1.
     */
    int type = 1;
    private RadioGroup rg_zhlx;
    private RadioButton rb_qyzh;
    private RadioButton rb_grzh;
    private EditText tv_txtName;
    private EditText tv_txtbannum;
    private EditText tv_txtBankName;
    private EditText tv_txtBankName4Net;
    private EditText tv_txtAddress;
    private EditText tv_txtAddress4City;
    private Button btn_ok;
    private ImageView header_left_tv;
    private TextView header_title_tv;
    private TextView tv_ckr;
    private TextView tv_ckrzh;

    /**
     * Every fetch shows the loading dialog first; showBankCardInfo is where it gets hidden again.
     */
    private void getDataFromServer() {
        showLoadingDialog();
        presenter.loadBankInfo();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Switching the account kind updates type and relabels the two captions; an id matching
        // neither button leaves both unchanged.
        rg_zhlx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_grzh:
                        type = 1;
                        tv_ckr.setText("持卡人");
                        tv_ckrzh.setText("持卡人账号");
                        break;
                    case R.id.rb_qyzh:
                        type = 2;
                        tv_ckr.setText("账户名称");
                        tv_ckrzh.setText("账户号码");
                        break;

                }
            }
        });
        btn_ok.setOnClickListener(new DebouncedClickListener(view -> {
            // All six inputs are read trimmed, so entries made only of whitespace count as empty.
            String txtName = tv_txtName.getText().toString().trim();
            String txtbannum = tv_txtbannum.getText().toString().trim();
            String txtBankName = tv_txtBankName.getText().toString().trim();
            String txtBankName4Net = tv_txtBankName4Net.getText().toString().trim();
            String txtAddress = tv_txtAddress.getText().toString().trim();
            String txtAddress4City = tv_txtAddress4City.getText().toString().trim();
            // All six fields are required; if any is empty, a toast appears and nothing is sent.
            if (StringUtils.isEmpty(txtName) || StringUtils.isEmpty(txtbannum)
                    || StringUtils.isEmpty(txtBankName) || StringUtils.isEmpty(txtBankName4Net)
                    || StringUtils.isEmpty(txtAddress) || StringUtils.isEmpty(txtAddress4City)) {
                ToastUtil.showShortToast("以上信息为必填项，请检查！");
                return;
            }
            // The form values are added to the HttpParams that UserSessionManager returns,
            // alongside whatever it already holds.
            HttpParams params = UserSessionManager.getInstance().getParams();
            params.put("A_Type", type);
            params.put("txtName", Base64Utils.getBASE64(txtName));
            // The account number is the only text field sent as is; the name, bank, branch and
            // both address fields go out through Base64Utils.getBASE64.
            params.put("txtBanNum", txtbannum);
            params.put("txtBankName", Base64Utils.getBASE64(txtBankName));
            params.put("txtBankName4Net", Base64Utils.getBASE64(txtBankName4Net));
            params.put("txtAddress", Base64Utils.getBASE64(txtAddress));
            params.put("txtAddress4City", Base64Utils.getBASE64(txtAddress4City));
            // The dialog appears before the request; showMessage then reports the reply and leaves
            // the screen.
            showLoadingDialog();
            presenter.writeBankInfo(params);
        }));


    }


    /**
     * 注册通知
     */
    @Override
    protected boolean useEventBus() {
        // getEventMsg only receives posts when this returns true.
        return true;
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String result) {
        // Only the exact string "10002" triggers a refetch; any other String posted on the bus is
        // ignored here.
        if ("10002".equals(result)) {
            getDataFromServer();
        }

    }

    @Override
    public void initViews() {
        header_title_tv.setText("银行卡信息");
        header_left_tv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked();
            }
        }));

    }

    @Override
    protected void initImmersionBar() {
        // keyboardEnable(true) has ImmersionBar adjust the layout when the soft keyboard opens, so
        // the lower inputs stay reachable.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected void findTipView() {
        super.findTipView();
        rg_zhlx = findViewById(R.id.rg_zhlx);
        rb_qyzh = findViewById(R.id.rb_qyzh);
        rb_grzh = findViewById(R.id.rb_grzh);
        tv_txtName = findViewById(R.id.tv_txtName);
        tv_txtbannum = findViewById(R.id.tv_txtbannum);
        tv_txtBankName = findViewById(R.id.tv_txtBankName);
        tv_txtBankName4Net = findViewById(R.id.tv_txtBankName4Net);
        tv_txtAddress = findViewById(R.id.tv_txtAddress);
        tv_txtAddress4City = findViewById(R.id.tv_txtAddress4City);
        btn_ok = findViewById(R.id.btn_ok);
        header_left_tv = findViewById(R.id.header_left_tv);
        header_title_tv = findViewById(R.id.header_title_tv);
        ImageView header_right_img1 = findViewById(R.id.header_right_img1);
        ImageView header_right_img2 = findViewById(R.id.header_right_img2);
        tv_ckr = findViewById(R.id.tv_ckr);
        tv_ckrzh = findViewById(R.id.tv_ckrzh);
        LinearLayout bk_liear = findViewById(R.id.bk_liear);
        TextView tv_liear = findViewById(R.id.tv_liear);

        // A stored "companyw_witch" of 0, which is also the default when the key is absent, hides
        // bk_liear and tv_liear; any other value shows them.
        int authpwarWitch = SpHelper.getDefault().getInt("companyw_witch", 0);
        if (authpwarWitch == 0) {

            hideViews(bk_liear, tv_liear);
        } else {
            showViews(bk_liear, tv_liear);
        }

    }


    @Override
    protected void initObservers() {
        super.initObservers();
        // The saved bank info is loaded once at startup; later reloads come only from the "10002"
        // event.
        getDataFromServer();
    }

    @Override
    public void showBankCardInfo(BankCardInfoBean bean) {
        hideLoadingDialog();
        try {
            // Any A_Type other than 2, for example 0 or 3, is treated as 1.
            type = bean.getA_Type() == 2 ? 2 : 1;
            if (type == 2) {//账户类型（1为个人 2为企业）
                // When the listener is already set and the checked button actually changes,
                // checking here also rewrites the two captions through it.
                rb_qyzh.setChecked(true);
            } else {
                rb_grzh.setChecked(true);
            }
            // Empty server values leave the current input text in place instead of clearing it.
            if (!StringUtils.isEmpty(bean.getA_UserName4Bank())) {//提款人姓名
                tv_txtName.setText(String.format("%s", bean.getA_UserName4Bank()));
            }
            if (!StringUtils.isEmpty(bean.getA_BankNum())) {//银行账号
                tv_txtbannum.setText(String.format("%s", bean.getA_BankNum()));
            }
            if (!StringUtils.isEmpty(bean.getBankName())) {//开户银行名称
                tv_txtBankName.setText(String.format("%s", bean.getBankName()));
            }
            if (!StringUtils.isEmpty(bean.getBankName4Net())) {//网点名称
                tv_txtBankName4Net.setText(String.format("%s", bean.getBankName4Net()));
            }
            if (!StringUtils.isEmpty(bean.getAddressProvince())) {//省
                tv_txtAddress.setText(String.format("%s", bean.getAddressProvince()));
            }
            if (!StringUtils.isEmpty(bean.getAddress4City())) {//市
                tv_txtAddress4City.setText(String.format("%s", bean.getAddress4City()));
            }

            if (!bean.isEditEnabled()) {//不可编辑时禁用所有输入
                // The locked state also gives the confirm button a different background and white
                // text, and disables both radio buttons so type cannot change.
                btn_ok.setEnabled(false);
                btn_ok.setBackgroundResource(R.mipmap.brn_bg_icon_un);
                btn_ok.setTextColor(getResources().getColor(R.color.white));
                tv_txtName.setEnabled(false);
                tv_txtbannum.setEnabled(false);
                tv_txtBankName.setEnabled(false);
                tv_txtBankName4Net.setEnabled(false);
                tv_txtAddress.setEnabled(false);
                tv_txtAddress4City.setEnabled(false);
                rb_qyzh.setEnabled(false);
                rb_grzh.setEnabled(false);

            } else {
                // The editable branch restores every control explicitly, so a later reload can
                // unlock a form that an earlier one locked.
                btn_ok.setEnabled(true);
                btn_ok.setBackgroundResource(R.mipmap.brn_bg_icon);
                btn_ok.setTextColor(getResources().getColor(R.color.color_84623c));
                tv_txtName.setEnabled(true);
                tv_txtbannum.setEnabled(true);
                tv_txtBankName.setEnabled(true);
                tv_txtBankName4Net.setEnabled(true);
                tv_txtAddress.setEnabled(true);
                tv_txtAddress4City.setEnabled(true);
                rb_qyzh.setEnabled(true);
                rb_grzh.setEnabled(true);
            }


        } catch (Exception e) {
            // Any exception while filling the form is printed and swallowed; the dialog is already
            // hidden, and the form may be only partly filled.
            e.printStackTrace();
        }


    }

    @Override
    public BankCardPresenter createPresenter() {
        return new BankCardPresenter();
    }

    @Override
    public void showMessage(String result) {
        // The reply is decoded with getFromBASE64_2; an empty decoded result shows a generic
        // success toast instead.
        String results = Base64Utils.getFromBASE64_2(result);
        ToastUtil.showLongToast(TextUtils.isEmpty(results) ? "成功" : results);
        // "10005" is posted before the screen closes, so EventBus subscribers for that string are
        // notified first.
        EventBus.getDefault().post("10005");
        onBackClicked();
    }


    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }
}
