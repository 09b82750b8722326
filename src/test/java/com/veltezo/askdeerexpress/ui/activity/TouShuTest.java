/*
 * Drives the complaint screen and its history list through Robolectric against the in-memory
 * backend, checking what reaches the store and what the screens show. Photos are real PNG files
 * written to the app cache. Each one is fed in through addPhoto, which taps the add cell, answers
 * the picker dialog and returns the file from the gallery intent. Each test signs in first. The
 * first test checks the stored message, the uploaded bytes in each image slot and the history row;
 * the others cover empty text, the photo limit, a failed upload and view recycling.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.XzProposalBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.Request;
import backend.Store;

public class TouShuTest extends AppTest {

    /** A real small PNG, as the gallery app would hand it over. */
    static File photo(String name, int rgb) throws Exception {
        // An 8×8 image filled with one colour, so each photo's bytes differ by that colour and can
        // later be matched against the uploaded file.
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Answers the picker: "from the gallery" in the dialog, then the host gallery returns the file. */
    static void pickFromGallery(Activity a, File f) {
        // The permission is granted before the dialog item is clicked, so it is already in place
        // when the screen checks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Item 1 of the latest dialog is the gallery choice; clicking it must start a pick intent
        // for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file's Uri comes back as the result data, the way a gallery app returns its choice.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private static void clickCell(GridView grid, int pos, int id) {
        // A fresh cell view is made from the adapter for each click, so the click runs whatever
        // listener the adapter binds at that position.
        click(grid.getAdapter().getView(pos, null, grid).findViewById(id));
    }

    private static void addPhoto(TouShuActivity a, File f) {
        GridView grid = find(a, R.id.myGrid);
        int n = grid.getAdapter().getCount();
        // The last grid cell is the add cell; with no photos yet, n is 1 and the add cell is at
        // position 0.
        clickCell(grid, n - 1, R.id.img);
        pickFromGallery(a, f);
        // The grid grows only once the picked image has been handled, so the count is polled until
        // the new photo's cell is in.
        waitFor(() -> grid.getAdapter().getCount() == n + 1);
    }

    @Test
    public void sendsAComplaintWithTwoPhotos() throws Exception {
        signIn();
        File a1 = photo("a1", 0xff0000), a2 = photo("a2", 0x0000ff);
        TouShuActivity a = Robolectric.buildActivity(TouShuActivity.class).setup().get();
        addPhoto(a, a1);
        addPhoto(a, a2);
        ((EditText) a.findViewById(R.id.neirong)).setText("快递太慢");
        ((EditText) a.findViewById(R.id.phone)).setText("13800000009");
        click(a.findViewById(R.id.save));
        // Saving uploads the photos and then posts the complaint, so the test waits for the screen
        // to finish before reading the store.
        waitFor(a::isFinishing);
        assertEquals(string(R.string.baoccg), ShadowToast.getTextOfLatestToast());

        Store.Proposal p = backend.store.proposals.get(0);
        // The store keeps the text and the phone joined by a colon in one message.
        assertEquals("快递太慢:13800000009", p.tsMsg);
        // Each photo lands in its own slot in the order it was added; the third slot stays null
        // because only two were sent.
        assertArrayEquals(Files.readAllBytes(a1.toPath()), backend.store.file(p.img[0]).bytes);
        assertArrayEquals(Files.readAllBytes(a2.toPath()), backend.store.file(p.img[1]).bytes);
        assertNull(p.img[2]);

        click(a.findViewById(R.id.wqts));
        // The button only starts the history activity, so its class is checked and a new instance
        // is built by hand.
        assertEquals(TouShuLbActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TouShuLbActivity lb = Robolectric.buildActivity(TouShuLbActivity.class).setup().get();
        ListView lv = find(lb, R.id.listView);
        // The history loads from the store asynchronously; one row is expected, for the complaint
        // just sent.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("快递太慢:13800000009", text(lv.getAdapter().getView(0, null, lv), R.id.neir));
        XzProposalBean row = (XzProposalBean) lv.getAdapter().getItem(0);
        assertEquals(p.img[0], row.getImg1());
        assertEquals(p.img[1], row.getImg2());
        assertNull(row.getImg3());
    }

    @Test
    public void emptyTextIsNotSent() {
        signIn();
        TouShuActivity a = Robolectric.buildActivity(TouShuActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText("13800000009");
        click(a.findViewById(R.id.save));
        // With only a phone number entered, the save is refused with a toast, the screen stays
        // open and nothing is stored.
        assertEquals(string(R.string.qingshurutsjylr), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(backend.store.proposals.isEmpty());
    }

    @Test
    public void fifthPhotoIsRefusedUntilOneIsDeleted() throws Exception {
        signIn();
        TouShuActivity a = Robolectric.buildActivity(TouShuActivity.class).setup().get();
        GridView grid = find(a, R.id.myGrid);
        for (int i = 0; i < 4; i++) addPhoto(a, photo("p" + i, 0x00ff00 + i));
        // Resetting lets the later null check prove that the refused tap opened no picker dialog.
        ShadowAlertDialog.reset();
        // After four photos the grid has five cells, with the add cell at position 4; a tap there
        // gives the limit toast.
        clickCell(grid, 4, R.id.img);
        assertEquals(string(R.string.zuiduotjsztp), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Deleting the first photo leaves three photos plus the add cell, whose item is the string
        // "0".
        clickCell(grid, 0, R.id.del);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("0", grid.getAdapter().getItem(3));
        clickCell(grid, 3, R.id.img);
        // With room again, a tap on the add cell opens the picker dialog.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void uploadsGoInOrderAndStopAtAFailure() throws Exception {
        signIn();
        File first = photo("first", 0xff0000), gone = photo("gone", 0x00ff00), last = photo("last", 0x0000ff);
        TouShuActivity a = Robolectric.buildActivity(TouShuActivity.class).setup().get();
        addPhoto(a, first);
        addPhoto(a, gone);
        addPhoto(a, last);
        // The middle file is deleted after it was picked, so its upload fails while the first
        // photo has already gone up.
        assertTrue(gone.delete());
        ((EditText) a.findViewById(R.id.neirong)).setText("少件");
        click(a.findViewById(R.id.save));
        // The failure toast is awaited because the uploads run one after another; the screen stays
        // open and its progress dialog is dismissed.
        waitForToast(R.string.sahgncsb);
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A proposal is stored holding only the first image; the slots for the failed photo and
        // the one after it both stay null.
        Store.Proposal p = backend.store.proposals.get(0);
        assertArrayEquals(Files.readAllBytes(first.toPath()), backend.store.file(p.img[0]).bytes);
        assertNull(p.img[1]);
        assertNull(p.img[2]);
    }

    @Test
    public void pastComplaintsShowTextImagesAndReply() {
        Store.Member m = signIn();
        Store.Proposal answered = new Store.Proposal(), open = new Store.Proposal();
        answered.hyUserId = open.hyUserId = m.hyUserId;
        answered.tsMsg = "包裹破损";
        answered.tsTime = "2024-06-01 10:00:00";
        answered.img[0] = backend.store.saveFile(new Request.Upload("a.png", new byte[]{1}));
        answered.rtMsg = "已为您补发";
        answered.rtLastTime = "2024-06-02 09:00:00";
        open.tsMsg = "希望增加线路";
        Store.Proposal oldest = new Store.Proposal();
        oldest.hyUserId = m.hyUserId;
        oldest.tsMsg = "缺件";
        oldest.img[1] = answered.img[0];
        backend.store.proposals.add(oldest);
        backend.store.proposals.add(answered);
        backend.store.proposals.add(open);

        // The three proposals were added oldest first and the list shows them newest first, so row
        // 0 is the open one and row 1 the answered one.
        TouShuLbActivity a = Robolectric.buildActivity(TouShuLbActivity.class).setup().get();
        ListView lv = find(a, R.id.listView);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        View newest = lv.getAdapter().getView(0, null, lv), older = lv.getAdapter().getView(1, null, lv);
        assertEquals("希望增加线路", text(newest, R.id.neir));
        // A complaint with no images hides the image row, and one with no reply hides the reply
        // text.
        assertEquals(View.GONE, newest.findViewById(R.id.imgLay).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.fkneir).getVisibility());
        assertEquals("包裹破损", text(older, R.id.neir));
        assertEquals(View.VISIBLE, older.findViewById(R.id.imgLay).getVisibility());
        assertEquals(View.VISIBLE, older.findViewById(R.id.fktitle).getVisibility());
        assertEquals("已为您补发", text(older, R.id.fkneir));
        assertEquals("2024-06-02 09:00:00", text(older, R.id.fktime));
        // the oldest row's view, recycled for the complaint with one image, keeps no second image
        View recycled = lv.getAdapter().getView(1, lv.getAdapter().getView(2, null, lv), lv);
        // The oldest complaint keeps its image in the second slot, so the view built for row 2 has
        // img2 set before it is reused for row 1.
        assertNull(((ImageView) recycled.findViewById(R.id.img2)).getDrawable());
    }
}
