// Part of the stand-in for the app's server: the author's data: author info and
// application, the real-name update with its SMS code and e-sign page, bank card, honor and
// authentication state, and the contract application.
package com.solvovex.stubserver;

import com.google.gson.JsonObject;
import com.solvovex.stubserver.AccountStore.Account;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.solvovex.stubserver.AccountStore.REFUSED;
import static com.solvovex.stubserver.AccountStore.unB64;

public class AuthorEndpoints implements Endpoints {
    private final AccountStore store = AccountStore.get();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on("/App4GetAuthorInfo.aspx", this::authorInfo);
        server.on("/App4GetSmsCode.aspx", this::smsCode);
        server.on("/App4UpdateAuthorInfo.aspx", this::updateAuthorInfo);
        server.on("/App4ApplyAuthorAddInfo.aspx", this::applyAuthor);
        server.on("/App4GetAthorBankInfo.aspx", this::bankInfo);
        server.on("/App4WriteAthorBank.aspx", this::writeBank);
        server.on("/App4GetAuthorAuthentication.aspx", call -> {
            Account account = store.author(call);
            if (account != null) {
                call.answer(200, "", account.realName);
            }
        });
        server.on("/App4GetHonorInfo.aspx", this::honorInfo);
        server.on("/App4ApplyContract.aspx", this::applyContract);
        server.onPlain("/esign/RealName.aspx", call -> AccountEndpoints.page(call,
                store.esigned(call.query.get("key")) != null ? "实名认证已完成" : "链接无效或已使用"));
    }

    private void authorInfo(StubCall call) {
        Account account = store.author(call);
        if (account == null) {
            return;
        }
        Map<String, Object> author = account.author;
        boolean verified = "1".equals(account.realName);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("UserId", account.id);
        info.put("UserName", author.get("username"));
        info.put("UserIdcard", author.get("useridcard"));
        info.put("UserTelphone", author.get("usertelphone") != null ? author.get("usertelphone") : account.phone);
        info.put("NickName", author.get("nickname"));
        info.put("UserSex", author.get("sex"));
        info.put("UserAddress", author.get("useraddress"));
        info.put("UserPost", author.get("userpost"));
        info.put("UserOicq", author.get("useroicq"));
        info.put("UserPersonalInformation", author.get("userpersonalinformation"));
        info.put("UserIsSecret", "1".equals(String.valueOf(author.get("userissecret"))));
        info.put("UserNameEnabled", !verified);
        info.put("UserIdcardEnabled", !verified);
        info.put("A_IsCheck", verified);
        call.answer(200, "", info);
    }

    // The image code of the user id, then an SMS code to the phone (a run reads code("sms", phone)).
    private void smsCode(StubCall call) {
        Account account = store.author(call);
        if (account == null) {
            return;
        }
        String captcha = server.code("captcha", account.id);
        String mobile = call.text("usermobile");
        if (captcha == null || !captcha.equalsIgnoreCase(call.text("verifycode"))) {
            call.answer(REFUSED, "图形验证码错误");
        } else if (mobile == null || mobile.isEmpty()) {
            call.answer(REFUSED, "请输入手机号");
        } else {
            server.newCode("sms", mobile, 6);
            call.answer(200, "验证码已发送");
        }
    }

    // Keeps the real name and answers the e-sign page where the author confirms it.
    private void updateAuthorInfo(StubCall call) {
        Account account = store.author(call);
        if (account == null) {
            return;
        }
        String mobile = call.text("usermobile");
        String smsCode = call.text("smscode");
        if (smsCode != null && !smsCode.isEmpty() && !smsCode.equals(server.code("sms", mobile))) {
            call.answer(REFUSED, "短信验证码错误");
            return;
        }
        account.author.put("username", call.text("username"));
        account.author.put("useridcard", call.text("useridcard"));
        account.author.put("usertelphone", mobile);
        account.realName = "2";
        call.answer(200, "", store.esignUrl(account, server.baseUrl()));
    }

    // The application (RegistAuthorBean, its texts in Base64) makes the user an author.
    private void applyAuthor(StubCall call) {
        Account account = store.session(call);
        if (account == null) {
            return;
        }
        if (account.author != null) {
            call.answer(REFUSED, "您已是作者，无需重复申请");
            return;
        }
        JsonObject bean = AccountStore.json(call);
        Map<String, Object> author = new LinkedHashMap<>();
        for (String name : new String[]{"username", "sex", "useraddress", "nickname", "userpersonalinformation"}) {
            author.put(name, bean.has(name) ? unB64(bean.get(name).getAsString()) : null);
        }
        for (String name : new String[]{"useridcard", "datetime", "useroicq", "userpost", "userissecret", "usertelphone"}) {
            author.put(name, bean.has(name) ? bean.get(name).getAsString() : null);
        }
        account.author = author;
        call.answer(200, "申请成功", account.id);
    }

    // No card yet gives an empty, editable one; a contract application locks the card.
    private void bankInfo(StubCall call) {
        Account account = store.author(call);
        if (account == null) {
            return;
        }
        Map<String, Object> card = new LinkedHashMap<>();
        if (account.bankCard != null) {
            card.putAll(account.bankCard);
        }
        card.put("EditEnabled", account.contracts.isEmpty());
        call.answer(200, "", card);
    }

    // The texts come in Base64, the account number as typed.
    private void writeBank(StubCall call) {
        Account account = store.author(call);
        if (account == null) {
            return;
        }
        if (!account.contracts.isEmpty()) {
            call.answer(REFUSED, "签约申请处理中，银行卡信息不可修改");
            return;
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("A_Type", Integer.parseInt(call.param("A_Type")));
        card.put("A_UserName4Bank", unB64(call.param("txtName")));
        card.put("A_BankNum", call.param("txtBanNum"));
        card.put("BankName", unB64(call.param("txtBankName")));
        card.put("BankName4Net", unB64(call.param("txtBankName4Net")));
        card.put("AddressProvince", unB64(call.param("txtAddress")));
        card.put("Address4City", unB64(call.param("txtAddress4City")));
        account.bankCard = card;
        call.answer(200, "银行卡信息已保存");
    }

    // The score an author has earned, its level, and the editor once a contract is asked for.
    private void honorInfo(StubCall call) {
        Account account = store.author(call);
        if (account == null) {
            return;
        }
        int score = account.author.get("score") == null ? 0 : (Integer) account.author.get("score");
        Map<String, Object> honor = new LinkedHashMap<>();
        honor.put("A_Score", score);
        honor.put("A_Score4Month", account.author.getOrDefault("score4month", 0));
        honor.put("A_Score4LastMonth", account.author.getOrDefault("score4lastmonth", 0));
        honor.put("Level", 1 + score / 1000);
        honor.put("NextScore", (1 + score / 1000) * 1000);
        honor.put("ContactUrl", account.contracts.isEmpty() ? "" : "ContactEditor.aspx?userid=" + account.id);
        honor.put("PenName", account.author.get("nickname"));
        call.answer(200, "", honor);
    }

    // The contract application (SignContractBean): needs the real name (336) and a bank card (335).
    private void applyContract(StubCall call) {
        Account account = store.author(call);
        if (account == null) {
            return;
        }
        JsonObject bean = AccountStore.json(call);
        String novelId = bean.has("novelid") ? bean.get("novelid").getAsString() : "";
        if (!"1".equals(account.realName)) {
            call.answer(336, "请先完成实名认证");
        } else if (account.bankCard == null) {
            call.answer(335, "请先填写银行卡信息");
        } else if (account.contracts.stream().anyMatch(c -> novelId.equals(c.get("novelid")))) {
            call.answer(REFUSED, "该作品已提交签约申请，请等待编辑审核");
        } else {
            Map<String, Object> contract = new LinkedHashMap<>();
            contract.put("novelid", novelId);
            contract.put("av_type", bean.has("av_type") ? bean.get("av_type").getAsInt() : 1);
            contract.put("formdata", bean.has("formdata") ? bean.get("formdata").getAsString() : "");
            account.contracts.add(contract);
            call.answer(200, "签约申请已提交，请等待编辑审核");
        }
    }
}
