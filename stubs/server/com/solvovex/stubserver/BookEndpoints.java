// Part of the stand-in for the app's server: the book, volume and chapter endpoints (with
// App4GetAuthorBooks, App4GetLiveClass, App4GetRevenueCount and the cover
// upload App4UploadImg), answered from the state that BookDesk keeps.
package com.solvovex.stubserver;

import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.Map;

public class BookEndpoints implements Endpoints {
    private static final BookDesk DESK = new BookDesk();

    /** The server's writing side, for runs that set its notice or read its books. */
    public static BookDesk desk() {
        return DESK;
    }

    @Override
    public void register(StubServer server) {
        for (String path : new String[]{"/App4GetListTag.aspx", "/App4GetParentCategory.aspx", "/App4WriteBook.aspx",
                "/App4GetBookInfo.aspx", "/App4WriteNovelIntro.aspx", "/App4WriteAnnouncement.aspx",
                "/App4GetNodeList.aspx", "/App4GetNodeFormState.aspx", "/App4DelVol.aspx", "/App4WriteVolume.aspx",
                "/App4GetChapterInfo.aspx", "/App4GetAutoSaveContent.aspx", "/App4WriteChapter.aspx",
                "/App4GetDangerList.aspx", "/App4DangerNode4Author.aspx", "/App4GetAuthorBooks.aspx",
                "/App4GetLiveClass.aspx", "/App4GetRevenueCount.aspx"}) {
            server.on(path, call -> {
                AccountStore.Account account = author(call);
                if (account == null) {
                    return;
                }
                Map<String, String> p = call.json != null
                        ? BookDesk.fields(JsonParser.parseString(call.json).getAsJsonObject()) : call.params;
                send(call, DESK.answer(call.path, account.id, p, server.baseUrl()));
            });
        }
        server.onPlain("/App4UploadImg.aspx", call -> {
            // the body is the bean's JSON as it is, with the session's fields
            call.json = call.body;
            AccountStore.Account account = author(call);
            if (account == null) {
                return;
            }
            send(call, DESK.uploadCover(account.id, call.body, server.baseUrl()));
        });
        server.onPlain("/cover/", call -> {
            if (DESK.cover(call.path) != null) {
                call.respond(200, "image/jpeg", DESK.cover(call.path));
            }
        });
    }

    /**
     * The signed-in author a call comes from (else it is answered as AccountStore answers it); a
     * contract the author applied for puts that book in the state "等待审核" (7).
     */
    static AccountStore.Account author(StubCall call) {
        AccountStore.Account account = AccountStore.get().author(call);
        for (Map<String, Object> contract : account == null ? Collections.<Map<String, Object>>emptyList() : account.contracts) {
            BookDesk.Book book = DESK.book(BookDesk.num(String.valueOf(contract.get("novelid"))));
            if (book != null && book.owner.equals(account.id) && book.qianYue == 0) {
                book.qianYue = 7;
                book.avType = ((Number) contract.get("av_type")).intValue();
            }
        }
        return account;
    }

    static void send(StubCall call, BookDesk.Answer answer) throws Exception {
        if (answer.sealed) {
            call.answerEncrypted(answer.code, answer.msg, answer.data);
        } else {
            call.answer(answer.code, answer.msg, answer.data);
        }
    }
}
