/*
 * Robolectric tests for a book cover. The flow runs from the card's cover image through the
 * permission request, the gallery chooser and a crop step to the upload screen. That screen either
 * uploads the picture or saves it to shared storage. cropped() builds the shared state: it signs
 * in an author, creates a book, opens the main screen, and fills the author, book and main fields
 * the tests read afterwards. The chooser and crop results are fed back through Robolectric's
 * shadow activity, not real apps.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.UploadBookPictureActivity;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.BookDesk;
import com.solvovex.stubserver.BookEndpoints;
import com.solvovex.stubserver.StubServer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** A book's cover picked, cropped, uploaded, and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class BookCoverTest {
    /**
     * Set by cropped(), so each test calls it before reading these fields.
     */
    private AccountStore.Account author;
    private BookDesk.Book book;
    private MainActivity main;

    /** From the card's cover to the upload screen: permissions granted, a photo picked and cropped. */
    private UploadBookPictureActivity cropped(String user) throws Exception {
        author = AppRun.signIn(user);
        book = Shelf.book(author.id, "封面之书");
        main = AppRun.open(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The card list loads asynchronously; waiting for exactly one child matches the single
        // book created above.
        MainThread.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.portrait).performClick();
        AppRun.wait(10);

        // The cover click requests permissions. The test grants them on the application, then
        // replays the result to the activity. The new int array is all zeros, which is
        // PERMISSION_GRANTED for every entry.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppRun.wait(10);
        // This dialog option starts the gallery chooser.
        AppRun.find("打开相册").performClick();

        Intent chooser = AppRun.next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A 60 by 80 JPEG written to the cache directory is returned as the picked photo.
        File photo = new File(main.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // uCrop's screen crops the photo into the file it was given and answers with its URI.
        Intent crop = AppRun.next(main);
        // The crop request names its output URI. Copying the photo there unchanged makes the later
        // uploaded bytes equal to this photo.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The crop result makes the main screen start the upload screen, which is returned.
        return AppRun.follow(main);
    }

    @Test
    public void theCroppedCoverIsUploadedAndBecomesTheBooksCover() throws Exception {
        UploadBookPictureActivity upload = cropped("c6writer");
        UCropView preview = upload.findViewById(R.id.ucrop);
        // Waits for the preview drawable so the picture is loaded before upload is tapped.
        MainThread.idleUntil(() -> preview.getCropImageView().getDrawable() != null);
        // The upload screen's intent data points at the cropped file, and its bytes are what the
        // server must store.
        byte[] picture = Files.readAllBytes(new File(upload.getIntent().getData().getPath()).toPath());
        upload.findViewById(R.id.btn_upload).performClick();
        MainThread.idleUntil(upload::isFinishing);

        // Reads the book's info map straight from the stub's book endpoint.
        Map<?, ?> info = (Map<?, ?>) BookEndpoints.desk().answer("/App4GetBookInfo.aspx", author.id,
                Collections.singletonMap("novelid", String.valueOf(book.id)), "").data;
        String cover = (String) info.get("Cover");
        assertTrue(cover.endsWith(".jpg"));
        // The cover URL's path keys the stub's stored cover, whose bytes must match the cropped
        // file exactly.
        assertArrayEquals(picture, BookEndpoints.desk().cover(Uri.parse(cover).getPath()));
        RecyclerView list = main.findViewById(R.id.recyclerView); // the writing tab, reloaded
        // The reloaded list requests the new cover path from the stub; waiting for that call shows
        // the tab refreshed.
        MainThread.idleUntil(() -> !StubServer.get().calls(Uri.parse(cover).getPath()).isEmpty());
        assertEquals(-1, AppRun.loadedImage(list.getChildAt(0).findViewById(R.id.portrait))); // the cover from the site
    }

    @Test
    public void theCroppedCoverIsSavedToTheGallery() throws Exception {
        // one shared storage, as on a phone (Robolectric puts its public folders in another place)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        UploadBookPictureActivity upload = cropped("c6bwriter");
        upload.findViewById(R.id.btn_save).performClick();
        AppRun.wait(10);
        // Saving writes exactly one file into Downloads, its name ending with the book title and
        // .jpg.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("封面之书.jpg"));
        NotificationManager notes = (NotificationManager) upload.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted, and its content intent opens the file through the app's file
        // provider authority.
        assertEquals(1, shadowOf(notes).size());
        Intent viewer = shadowOf(shadowOf(notes).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.solvovex.authorhelper.fileprovider", viewer.getData().getAuthority());
    }
}
