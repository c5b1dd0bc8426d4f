/*
 * Fetches a novel's info, the user's tag list and the parent category list, and posts a book's
 * data, all through OkGo, reporting to a BookInfoView. Each method follows the same path: raise
 * its own attempt counter, pick the main or spare address, stamp and sign the stored user, build a
 * signed or encrypted payload, then post it with userId and token headers. A reply with code 200
 * feeds the view. Codes 313 and -9 save the server's value under SP_ENMODE and call the same
 * method again, and any other code goes to handleResponseError. Each counter caps a chain of calls
 * at two attempts and, while a view is attached, goes back to zero on a fresh success, a reported
 * error or exhaustion.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.BookListTagBean;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.bean.Get_BookInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean_old.PostBookInfoBean;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.BookInfoView;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;
import java.util.List;

public class BookRequest extends BasePresenter<BookInfoView> {
    /**
     * One attempt counter per request kind, shared by every call on this presenter: 0 is idle, 1
     * is the main address and 2 is the spare one. Two overlapping calls of the same kind count
     * against the same field.
     */
    int bookInfoRetries  = 0;
    int tagRetries       = 0;
    int writeRetries     = 0;
    int categoryRetries  = 0;





    /**
     * Loads one novel's info into view.showBookInfo. With FIRST_CACHE_THEN_REQUEST a stored reply
     * for this user and novel arrives first and the network reply second, so showBookInfo can run
     * twice for one call.
     */
    public void loadBookInfo(String novelId)
    {
        // The check runs before the increment. A call that arrives with 2 clears the counter, so
        // the next user action starts again from the main address.
        if(bookInfoRetries >= 2) {
            bookInfoRetries = 0;
            if (view != null) view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        bookInfoRetries+=1;
        // first attempt goes to the main address, the retry to the spare one
        int netIpNo = SpHelper.getDefault().getInt("netIp",1);
        // netIpNo is 1 when no netIp value is stored, and it only shapes the first attempt's
        // address.
        String serviceNetAddr = bookInfoRetries==1 ? Constants.GET_NET_IP_2(netIpNo) : Constants.GET_SPARE_NET("");
        String url = (serviceNetAddr + "/App4GetBookInfo.aspx");

        UserInfoDto user = UserSessionManager.getInstance().getStoredUserInfo();
        // The username is used both as the userId header and inside the cache key.
        String userId = user.getUsername();



        HttpParams params = UserSessionManager.getInstance().getParams();
        // The empty varargs array passes no replace flag to HttpParams.put, so the library's
        // default applies.
        params.put("novelid",novelId,new boolean[0]);

        // The time is set on the user before signUserInfo reads it, so each attempt, retries
        // included, is signed with a new time.
        user.setPublicDate(new Date(System.currentTimeMillis()));

        // The token header (encryptKey) and the body (buildSignedParams) both come from this one
        // postSign.
        String postSign = CryptoHelper.getInstance().signUserInfo(user);
        String key = CryptoHelper.getInstance().encryptKey(postSign);
        String requestParam = CryptoHelper.getInstance().buildSignedParams(params,postSign);

        //caching setting
        String cacheKey = "/App4GetBookInfo.aspx" + "?userId=" + userId + "&novelId=" + novelId;


        // tag(this) groups the request under this presenter for cancelling by tag, and the params
        // call with an empty name sends the whole signed string as the single form field.
        PostRequest post = OkGo.<String>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", key)
                .params("", requestParam);

        post.execute(new JsonCallback<BaseResponse<Get_BookInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Get_BookInfoBean>> response)
            {
                super.onSuccess(response);
                // With no view attached, handling stops here and the counter keeps its value.
                if (view == null) return;

                BaseResponse<Get_BookInfoBean> body = response.body();
                int code = body.getCode();
                if (code == 200)
                {
                    // Resetting on a cached 200 would leave 0 for the pending network reply, and
                    // its onError would then skip the spare-address retry.
                    if (!response.isFromCache()) bookInfoRetries = 0;
                    Get_BookInfoBean data = body.getData();
                    view.showBookInfo(data);
                }
                else if( code == 313 || code ==-9)
                {
                    // the server asks for another encryption mode: store it and send again
                    CacheManager.getInstance().remove(cacheKey);
                    // The entry is already gone, so the repeated call is not answered with this
                    // same stored reply. The mode is saved before calling again so it is in place
                    // for the next attempt.
                    SpHelper.getDefault().putInt("SP_ENMODE",body.getEnmode());
                    // Re-entry raises the counter too. A 313 on attempt 1 gives attempt 2 on the
                    // spare address, and a second 313 re-enters with 2, which ends the chain with
                    // the prompt_http_error_9007 message.
                    loadBookInfo(novelId);
                }
                else
                {
                    // Dropping the entry keeps a failing body from being served from cache on the
                    // next call.
                    CacheManager.getInstance().remove(cacheKey);
                    bookInfoRetries = 0;
                    view.handleResponseError(body);
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<Get_BookInfoBean>> response) {
                super.onCacheSuccess(response);
                // Cached bodies take the same path as fresh ones. A cached 200 keeps the
                // counter, since the network request is still pending.
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaseResponse<Get_BookInfoBean>> response)
            {
                super.onError(response);
                if(view == null) return;

                // Only a failed first attempt is retried. A failure on the spare address (counter
                // 2) ends the chain with the exception's own message.
                if (bookInfoRetries == 1) {
                    loadBookInfo(novelId);
                }
                else {
                    bookInfoRetries=0;
                    String msg = response.getException().getMessage();
                    LogUtils.log(msg);
                    view.showErrorMessage(msg);
                }

            }
        });
    }

    /**
     * Loads the user's tag list into view.showTags. IF_NONE_CACHE_REQUEST answers from a stored
     * entry when one exists and goes to the network only otherwise, so a cached 200 clears the
     * counter at once.
     */
    public void loadTags()
    {
        if(tagRetries >= 2) {
            tagRetries = 0;
            if (view != null) view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        tagRetries+=1;
        int netIpNo = SpHelper.getDefault().getInt("netIp",1);
        String serviceNetAddr = tagRetries==1 ? Constants.GET_NET_IP_2(netIpNo) : Constants.GET_SPARE_NET("");
        String url = (serviceNetAddr + "/App4GetListTag.aspx");


        UserInfoDto user = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = user.getUsername();


        HttpParams params = UserSessionManager.getInstance().getParams();

        user.setPublicDate(new Date(System.currentTimeMillis()));

        String postSign = CryptoHelper.getInstance().signUserInfo(user);
        String key = CryptoHelper.getInstance().encryptKey(postSign);
        String requestParam = CryptoHelper.getInstance().buildSignedParams(params,postSign);


        //caching setting
        String cacheKey = "/App4GetListTag.aspx" + "?userId=" + userId;


        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", key)
                .params("", requestParam);

        postRequest.execute(new JsonCallback<BaseResponse<List<BookListTagBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<BookListTagBean>>> response)
            {
                super.onSuccess(response);
                if (view == null) return;

                BaseResponse<List<BookListTagBean>> body = response.body();
                int code = body.getCode();
                if (code == 200)
                {
                    tagRetries = 0;
                    List<BookListTagBean> data = body.getData();
                    view.showTags(data);
                }
                else if( code == 313 || code ==-9)
                {
                    // Without this removal IF_NONE_CACHE_REQUEST would answer the repeated call
                    // from the stored reply instead of sending it.
                    CacheManager.getInstance().remove(cacheKey);
                    SpHelper.getDefault().putInt("SP_ENMODE",body.getEnmode());
                    loadTags();
                }
                else
                {
                    CacheManager.getInstance().remove(cacheKey);
                    tagRetries = 0;
                    view.handleResponseError(body);
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<BookListTagBean>>> response) {
                super.onCacheSuccess(response);
                // A cached body is handled like a fresh one, and under IF_NONE_CACHE_REQUEST no
                // network reply follows it.
                onSuccess(response);
            }


            @Override
            public void onError(Response<BaseResponse<List<BookListTagBean>>> response)
            {
                super.onError(response);
                if(view == null) return;

                if (tagRetries == 1) {
                    loadTags();
                }
                else {
                    tagRetries = 0;
                    String msg = response.getException().getMessage();
                    LogUtils.log(msg);
                    view.showErrorMessage(msg);
                }
            }
        });
    }

    /**
     * Same flow as loadTags for the parent category list: cached per user, shown through
     * view.showCategories, with two attempts per chain.
     */
    public void loadCategories()
    {
        if(categoryRetries >= 2) {
            categoryRetries = 0;
            if (view != null) view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        categoryRetries+=1;
        int netIpNo = SpHelper.getDefault().getInt("netIp",1);
        String serviceNetAddr =  categoryRetries==1 ? Constants.GET_NET_IP_2(netIpNo) : Constants.GET_SPARE_NET("");
        String url = (serviceNetAddr + "/App4GetParentCategory.aspx");



        UserInfoDto user = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = user.getUsername();

        HttpParams params = UserSessionManager.getInstance().getParams();

        user.setPublicDate(new Date(System.currentTimeMillis()));

        String postSign = CryptoHelper.getInstance().signUserInfo(user);
        String key = CryptoHelper.getInstance().encryptKey(postSign);
        String requestParam = CryptoHelper.getInstance().buildSignedParams(params,postSign);


        //caching setting
        String cacheKey = "/App4GetParentCategory.aspx" + "?userId=" + userId;


        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", key)
                .params("", requestParam);

        postRequest.execute(new JsonCallback<BaseResponse<List<Get_BookCategoryBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Get_BookCategoryBean>>> response)
            {
                super.onSuccess(response);
                if (view == null) return;

                BaseResponse<List<Get_BookCategoryBean>> body = response.body();
                int code = body.getCode();
                if (code == 200)
                {
                    categoryRetries = 0;
                    List<Get_BookCategoryBean> data = body.getData();
                    view.showCategories(data);
                }
                else if( code == 313 || code ==-9)
                {
                    CacheManager.getInstance().remove(cacheKey);
                    SpHelper.getDefault().putInt("SP_ENMODE",body.getEnmode());
                    loadCategories();
                }
                else
                {
                    // Clearing both the entry and the counter makes the next call a fresh network
                    // request from the main address.
                    CacheManager.getInstance().remove(cacheKey);
                    categoryRetries = 0;
                    view.handleResponseError(body);
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Get_BookCategoryBean>>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaseResponse<List<Get_BookCategoryBean>>> response)
            {
                super.onError(response);
                if(view == null) return;

                if (categoryRetries == 1) {
                    loadCategories();
                }
                else {
                    categoryRetries=0;
                    String msg = response.getException().getMessage();
                    LogUtils.log(msg);
                    view.showErrorMessage(msg);
                }
            }
        });
    }

    /**
     * Sends the book data in bean, with no cache. A 200 only logs the returned id, and no view
     * method is called on success.
     */
    public void writeBook(final PostBookInfoBean bean)
    {
        if(writeRetries >= 2) {
            writeRetries = 0;
            if (view != null) view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        writeRetries+=1;
        int netIpNo = SpHelper.getDefault().getInt("netIp",1);
        String serviceNetAddr = writeRetries == 1 ? Constants.GET_NET_IP_2(netIpNo) : Constants.GET_SPARE_NET("");
        String url = (serviceNetAddr + "/App4WriteBook.aspx");

        UserInfoDto user = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = user.getUsername();

        user.setPublicDate(new Date(System.currentTimeMillis()));

        String postSign = CryptoHelper.getInstance().signUserInfo(user);
        String key = CryptoHelper.getInstance().encryptKey(postSign);

        // the whole bean is sent as encrypted JSON instead of form params
        bean.setSign(postSign);
        // The sign was just written into the caller's bean, so the JSON carries it. Retries pass
        // the same bean, which gets a new signature on each attempt.
        String data = GsonHelper.toJson(bean);
        // The payload is encrypted with the same postSign that produced the token header.
        String requestParam = CryptoHelper.getInstance().encryptRequest(data, postSign);


        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", key)
                .params("", requestParam);

        postRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response)
            {
                super.onSuccess(response);
                if (view == null) return;

                BaseResponse<String> body = response.body();
                int code = body.getCode();
                if (code == 200)
                {
                    writeRetries = 0;
                    String id = body.getData();
                    LogUtils.log("data " + id);
                }
                else if( code == 313 || code ==-9)
                {
                    // No cache is used here, so only the mode is stored before resending the same
                    // bean.
                    SpHelper.getDefault().putInt("SP_ENMODE",body.getEnmode());
                    writeBook(bean);
                }
                else
                {
                    writeRetries = 0;
                    view.handleResponseError(body);
                }

            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if(view == null) return;

                // A failed first attempt is repeated on the spare address with the same bean.
                if (writeRetries == 1) {
                    writeBook(bean);
                }
                else {
                    writeRetries=0;
                    String msg = response.getException().getMessage();
                    LogUtils.log(msg);
                    view.showErrorMessage(msg);
                }

            }
        });
    }
}
