/*
 * Tests the book, volume, chapter and revenue presenters against the local server, each one
 * attached to a dynamic proxy of its view interface. attach records every view call as its method
 * name followed by its arguments. await runs the main thread until a named call appears, returns
 * that call's first argument and clears the record. The helpers build on each other: newBook
 * submits a book and reads its id back from the author's list, volumeWithChapter adds a volume and
 * a chapter to that book, and catalogue reloads the volumes without the cache.
 */
package com.solvovex.authorhelper.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean_old.PostBookInfoBean;
import com.solvovex.authorhelper.bean_old.PostSendCharterBean;
import com.solvovex.authorhelper.bean_old.PostVolumesWritingBean;
import com.solvovex.authorhelper.presenter.view.BookNodeView;
import com.solvovex.authorhelper.presenter.view.ChapterStateView;
import com.solvovex.authorhelper.presenter.view.ChapterView;
import com.solvovex.authorhelper.presenter.view.HonorCategoryView;
import com.solvovex.authorhelper.presenter.view.LiveClassView;
import com.solvovex.authorhelper.presenter.view.NodeFormView;
import com.solvovex.authorhelper.presenter.view.RevenueView;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubCall;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.Base64Utils;
import com.lzy.okgo.cache.CacheMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookPresentersTest {
    /** What the views were shown: the method's name, then its arguments. */
    private final List<Object[]> shown = new ArrayList<>();

    /**
     * Every method of the view interface lands in shown through the one handler, and the handler
     * returns null for each call.
     */
    @SuppressWarnings("unchecked")
    private <V> void attach(BasePresenter<V> presenter, Class<V> view) {
        presenter.attachView((V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (p, m, args) -> {
            shown.add(args == null ? new Object[]{m.getName()} : prepend(m.getName(), args));
            return null;
        }));
    }

    /**
     * Builds the record for one call: a call m(a, b) becomes ["m", a, b].
     */
    private static Object[] prepend(String name, Object[] args) {
        Object[] all = new Object[args.length + 1];
        all[0] = name;
        System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    /** Waits for the view to be shown this method, and gives its first argument. */
    private Object await(String method) {
        // Takes the first matching record, then clears every record, including earlier calls to
        // other methods, so the next await starts from an empty list.
        MainThread.idleUntil(() -> shown.stream().anyMatch(s -> s[0].equals(method)));
        Object[] call = shown.stream().filter(s -> s[0].equals(method)).findFirst().get();
        shown.clear();
        return call.length > 1 ? call[1] : null;
    }

    private List<Get_AuthorBooks> books() {
        AuthorBookRequest request = new AuthorBookRequest();
        attach(request, LiveClassView.class);
        request.fetchBookDetails();
        // showAuthorBooks's first argument is the signed-in author's list of books.
        return (List<Get_AuthorBooks>) await("showAuthorBooks");
    }

    private String newBook(String title) {
        BookInfoPresenter presenter = new BookInfoPresenter();
        attach(presenter, HonorCategoryView.class);
        PostBookInfoBean book = new PostBookInfoBean();
        // The book goes out without an id; the id the server gives it is read back from the list
        // below.
        book.setNovelid("");
        book.setTxtnodetitle(title);
        book.setTxtauthor("pen");
        book.setTxtnodecontent("intro");
        book.setDdlsexinfo4novel("0");
        book.setDdlparentcategory("1");
        book.setDdlsubcategory("11");
        book.setChekboxlist4tag("1,3");
        book.setDdlfinishstate("0");
        book.setCheckpublish("1");
        presenter.submitBook(book);
        await("onRefresh");
        List<Get_AuthorBooks> books = books();
        // Takes the last book listed as the new one, so this depends on the server listing books
        // in the order they were made.
        return books.get(books.size() - 1).getNovelID();
    }

    private Get_BookVolumesBean catalogue(String novelId) {
        CatalogRequest request = new CatalogRequest();
        attach(request, ChapterView.class);
        // NO_CACHE, so the catalogue shows what the server holds now rather than an earlier copy.
        request.loadVolumeList(novelId, CacheMode.NO_CACHE);
        return (Get_BookVolumesBean) await("showVolumeDetail");
    }

    /** A book with one volume holding one chapter: the volume's id. */
    private int volumeWithChapter(String novelId, String content) {
        VolumeRequest2 volumes = new VolumeRequest2();
        attach(volumes, ChapterStateView.class);
        PostVolumesWritingBean volume = new PostVolumesWritingBean();
        volume.setNovelid(novelId);
        // The volume and the chapter are both sent with id "0", and their real ids are read back
        // afterwards. The volume's id comes from the catalogue's first volume, which is the book's
        // only volume.
        volume.setNvid("0");
        volume.setDdlvolumetype(1);
        volume.setTxtnv_orderby(101);
        volume.setTxtvalumename("第一卷");
        volumes.writeVolume(volume);
        await("onRefresh");
        int volumeId = catalogue(novelId).getVolumes().get(0).getNovelVolumeID();

        ChapterPresenter chapters = new ChapterPresenter();
        attach(chapters, BookNodeView.class);
        PostSendCharterBean chapter = new PostSendCharterBean();
        chapter.setTag("1");
        chapter.setNodeid("0");
        chapter.setNovelid(novelId);
        chapter.setDdlnovelvolume(String.valueOf(volumeId));
        // The title and the content are sent Base64-encoded, and the test decodes the title it
        // reads back.
        chapter.setTxtnodetitle(Base64Utils.getBASE64("第一章 开端"));
        chapter.setTxtnodecontent(Base64Utils.getBASE64(content));
        chapter.setCheckpublictime("0");
        chapters.sendChapter(chapter);
        await("showBookInfo");
        return volumeId;
    }

    @Test
    public void aChapterWrittenToABookShowsInItsListWithItsWordCount() {
        AppRun.signIn("writer51");
        String novelId = newBook("星河");
        volumeWithChapter(novelId, "天色已晚，\n他推门而入。");

        Get_BookVolumesBean.VolumesBean volume = catalogue(novelId).getVolumes().get(0);
        Get_BookVolumesBean.VolumesBean.NodeListBean node = volume.getNodeList().get(0);
        assertEquals("第一章 开端", Base64Utils.getFromBASE64(node.getNN_Name()));
        // The text has five characters before the line break and six after, punctuation included,
        // so a count of 11 leaves the line break out.
        assertEquals(11, node.getNN_WordCount());
    }

    @Test
    public void aVolumeHoldingChaptersIsNotDeleted() {
        AppRun.signIn("writer52");
        String novelId = newBook("长夜");
        int volumeId = volumeWithChapter(novelId, "正文");

        VolumeRequest request = new VolumeRequest();
        attach(request, NodeFormView.class);
        // The volume still holds the chapter that volumeWithChapter wrote into it.
        request.deleteVolume(novelId, volumeId);
        BaseResponse<?> refused = (BaseResponse<?>) await("handleResponseError");

        // The refusal arrives through handleResponseError, and the catalogue still lists the
        // volume under the same id.
        assertEquals(AccountStore.REFUSED, refused.getCode());
        assertEquals(volumeId, catalogue(novelId).getVolumes().get(0).getNovelVolumeID());
    }

    @Test
    public void aBookMadeByOneAccountIsNotListedForAnother() {
        AppRun.signIn("writer53");
        String novelId = newBook("孤城");
        AppRun.signIn("writer54");
        // After switching accounts, the other writer's list is empty; switching back shows the
        // book again, as the only one.
        assertTrue(books().isEmpty());

        AppRun.signIn("writer53");
        assertEquals(novelId, books().get(0).getNovelID());
    }

    @Test
    public void revenueTheServerCantReadAfterItsCachedCopyIsSentAgainToTheSpareHost() {
        AppRun.signIn("writer55");
        RevenueRequest request = new RevenueRequest();
        attach(request, RevenueView.class);
        // The first fetch fills the cache, and await clears its record, so the count of 2 below
        // covers the second fetch alone.
        request.fetchRevenue();
        await("showRevenueCounts");
        StubServer server = StubServer.get();
        int seen = server.calls("/App4GetRevenueCount.aspx").size();
        server.setEncryptMode(2);
        try {
            request.fetchRevenue();
            // the cached copy first, then the answer of the network
            MainThread.idleUntil(() -> shown.size() == 2);
        } finally {
            server.setEncryptMode(1);
        }

        List<StubCall> calls = server.calls("/App4GetRevenueCount.aspx");
        assertEquals(seen + 2, calls.size());
        // The network request of the second fetch is refused with -9 on the main host. It is then
        // sent once more to the spare host, which answers 200.
        assertEquals(Integer.valueOf(-9), calls.get(seen).code);
        assertFalse(calls.get(seen).spare);
        assertTrue(calls.get(seen + 1).spare);
        assertEquals(Integer.valueOf(200), calls.get(seen + 1).code);
    }
}
