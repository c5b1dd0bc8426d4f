package com.solvovex.authorhelper.ui;

import android.content.Intent;

import com.google.gson.Gson;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.stubserver.BookDesk;
import com.solvovex.stubserver.BookEndpoints;
import com.solvovex.stubserver.StubServer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A signed-in author's book on the stand-in server, as the site's forms leave it, and the extra its screens get. */
class Shelf {
    final String user;
    final String novelId;

    Shelf(String user, String name) {
        this(user, book(user, name, "txtauthor", "pen", "checkpublish", "1"));
    }

    /** The same, over a book already on the server. */
    Shelf(String user, BookDesk.Book book) {
        this.user = user;
        novelId = String.valueOf(book.id);
    }

    /** A book the author made on the site before this run: the form's defaults, then {@code fields}. */
    static BookDesk.Book book(String user, String name, String... fields) {
        Map<String, String> p = new HashMap<>();
        p.put("novelid", "");
        p.put("txtnodetitle", name);
        p.put("txtauthor", "笔名");
        p.put("ddlparentcategory", "1");
        p.put("ddlsubcategory", "11");
        p.put("chekboxlist4tag", "1");
        for (int i = 0; i < fields.length; i += 2) p.put(fields[i], fields[i + 1]);
        String id = (String) BookEndpoints.desk().answer("/App4WriteBook.aspx", user, p, StubServer.start()).data;
        return BookEndpoints.desk().book(Integer.parseInt(id));
    }

    /** Asks the server's writing side as the app would; the answer. */
    BookDesk.Answer ask(String path, String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        if (novelId != null) {
            p.putIfAbsent("novelid", novelId);
            p.putIfAbsent("novelId", novelId);
        }
        return BookEndpoints.desk().answer(path, user, p, StubServer.start());
    }

    String volume(String name, int order) {
        return String.valueOf(ask("/App4WriteVolume.aspx", "nvid", "0", "ddlvolumetype", "1",
                "txtnv_orderby", "" + order, "txtvalumename", name).data);
    }

    void chapter(String volumeId, String title, String text) {
        ask("/App4WriteChapter.aspx", "tag", "1", "ddlnovelvolume", volumeId, "checkpublictime", "0",
                "txtnodetitle", b64(title), "txtnodecontent", b64(text));
    }

    /** The book as the writing tab hands it to its screens (extra booksBean). */
    Intent intent() {
        Gson gson = new Gson();
        for (Object book : (List<?>) ask("/App4GetAuthorBooks.aspx").data) {
            Get_AuthorBooks bean = gson.fromJson(gson.toJson(book), Get_AuthorBooks.class);
            if (bean.getNovelID().equals(novelId)) return new Intent().putExtra("booksBean", bean);
        }
        return null;
    }

    static String b64(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
