/*
 * Robolectric tests for the wardrobe tab and the screens it starts: browsing by top tab and
 * sub-category, adding photos through the camera or the gallery picker and WardrobeAddActivity,
 * the 50-per-category cap, deleting, and the all-files-access detour. Most tests fill
 * WardrobeStore with put, host WardrobeFragment in a bare FragmentActivity, and check both the
 * photo grid and the store through grid and stored. Started screens are built from the intents the
 * shadows recorded, and idle follows every click so delayed work settles.
 */
package com.bradazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lq.wifi.straining.R;
import com.zennora.home.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WardrobeTest {
    private Application app;
    private ActivityController<FragmentActivity> host;
    private WardrobeFragment tab;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets up external storage for the files that image and the camera test create.
        ShadowEnvironment.addExternalDir("sdcard");
        // Granted up front, so no runtime prompt interrupts the camera or gallery flows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file on the device, as a gallery or camera would leave it. */
    private File image(String name) throws Exception {
        File f = new File(app.getExternalFilesDir("DCIM"), name);
        // The file is created empty: only its path and existence matter, except in addByPhoto,
        // which writes real image bytes over it.
        new FileOutputStream(f).close();
        return f;
    }

    /** The wardrobe tab as MainActivity hosts it. */
    private void openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = new WardrobeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
    }

    private static void idle() {
        // Moves the paused main looper's clock 600ms ahead, so work posted with a delay up to that
        // runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void click(View v) {
        // performClick returns false when no listener ran, so a click that does nothing fails the
        // test here.
        assertTrue(v.performClick());
        idle();
    }

    private View view(int id) {
        return tab.requireView().findViewById(id);
    }

    private static View row(RecyclerView rv, int position, int id) {
        // Measuring and laying out at a fixed 1080 by 5000 pixels binds the rows that fit, so a
        // holder is found even though nothing is drawn.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row, for rows that are tapped as a whole.
        return id == 0 ? item : item.findViewById(id);
    }

    private RecyclerView photos() {
        // Looked up on every call because the grid in this container is replaced when the top tab
        // changes, as browseTabsAndSubCategories checks.
        return (RecyclerView) ((ViewGroup) view(R.id.zfpdf_rywxo_moyp)).getChildAt(0);
    }

    /** The file names in the photo grid of the tab. */
    private List<String> grid() {
        List<String> names = new ArrayList<>();
        // getIcon holds a full path; only the file name is compared.
        for (Wardrobe w : ((IconAdapter) photos().getAdapter()).getData()) names.add(new File(w.getIcon()).getName());
        return names;
    }

    /** The file names stored in one sub-category of one top tab. */
    private static List<String> stored(int tab, int sub) {
        List<String> names = new ArrayList<>();
        for (Wardrobe g : WardrobeStore.getWardrobeList()) {
            // A group is found by its parent tab and its own id, and every item inside must point
            // back to both.
            if (g.getParentId() == tab && g.getId() == sub) {
                for (Wardrobe w : g.getWardrobes()) {
                    assertEquals(tab, w.getParentId());
                    assertEquals(sub, w.getGrandparentId());
                    names.add(new File(w.getIcon()).getName());
                }
            }
        }
        return names;
    }

    private static void put(int tab, int sub, String... paths) {
        ArrayList<Wardrobe> items = new ArrayList<>();
        // Items get ids 0, 1, … and carry tab as parent and sub as grandparent; the group itself
        // takes -1 as grandparent, the shape stored checks.
        for (int i = 0; i < paths.length; i++) items.add(new Wardrobe(i, "", paths[i], tab, sub, new ArrayList<>()));
        WardrobeStore.INSTANCE.insertWardrobe(new Wardrobe(sub, "", "", tab, -1, items));
    }

    /** WardrobeAddActivity as the picker or camera starts it: picks catalogue row `row`, taps add. */
    private static WardrobeAddActivity add(Intent intent, int row) {
        assertEquals(WardrobeAddActivity.class.getName(), intent.getComponent().getClassName());
        WardrobeAddActivity a = Robolectric.buildActivity(WardrobeAddActivity.class, intent).setup().get();
        View add = a.findViewById(R.id.hyaplf_xjfv);
        // Add stays disabled until a catalogue row is picked, so it is checked both before and
        // after.
        assertFalse(add.isEnabled());
        click(row(a.findViewById(R.id.nqbu_dureea_sbfson), row, R.id.rofbdeg_akiwk));
        assertTrue(add.isEnabled());
        // Callers read isFinishing: a finished screen means the add was accepted, while a refused
        // add keeps it open.
        click(add);
        return a;
    }

    private static Intent addIntent(String... paths) {
        // imageUriList carries plain file paths, the same extra the camera and picker fill.
        return new Intent(RuntimeEnvironment.getApplication(), WardrobeAddActivity.class)
                .putStringArrayListExtra("imageUriList", new ArrayList<>(Arrays.asList(paths)));
    }

    /** The "+" button and one choice of ImportDialog; returns the screen the tab starts. */
    private Intent importChoice(int choice) {
        click(view(R.id.hotn_oqhky));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Any choice closes ImportDialog before the next screen starts.
        click(d.findViewById(choice));
        assertFalse(d.isShowing());
        return shadowOf(host.get()).getNextStartedActivity();
    }

    private void resumeTab() {
        // Items added in WardrobeAddActivity appear in the tab's grid only after this pause and
        // resume, as the add tests rely on.
        host.pause().resume();
        idle();
    }

    @Test
    public void browseTabsAndSubCategories() throws Exception {
        put(0, 1, image("shirt.jpg").getPath(), image("sweater.jpg").getPath());
        put(0, 3, image("wool.jpg").getPath());
        put(1, 1, image("jeans.jpg").getPath());
        openTab();
        RecyclerView left = (RecyclerView) view(R.id.lflv_gizorrw_lqtozek);
        // Row 0 is 全部, so sub-category n sits at row n + 1: 毛衣, sub 3, is row 4.
        assertEquals(7, left.getAdapter().getItemCount());
        assertEquals("全部", ((TextView) row(left, 0, R.id.gtijz_xmpfhnw)).getText().toString());
        // 全部 lists every group of the tab in order: sub 1's two files, then sub 3's.
        assertEquals(Arrays.asList("shirt.jpg", "sweater.jpg", "wool.jpg"), grid());

        click(row(left, 4, 0)); // 毛衣
        assertEquals(Arrays.asList("wool.jpg"), grid());

        RecyclerView before = photos();
        click(view(R.id.upaci_pjzvpq)); // 下装: the pick of 毛衣 goes, all of the tab shows
        // The old grid loses its adapter when the new tab's grid takes its place.
        assertEquals(null, before.getAdapter());
        assertEquals(Arrays.asList("jeans.jpg"), grid());
        assertEquals(View.VISIBLE, view(R.id.aabhuhu_nyvzp_pzpnhzc).getVisibility());
        assertEquals(View.GONE, view(R.id.hqzf_qqcg_kvhq).getVisibility());
        assertEquals("短下装", ((TextView) row(left, 1, R.id.gtijz_xmpfhnw)).getText().toString());
        click(row(left, 0, 0)); // 全部
        assertEquals(Arrays.asList("jeans.jpg"), grid());
        click(row(left, 1, 0)); // 短下装
        // An empty sub-category shows an empty grid rather than falling back to 全部.
        assertEquals(Arrays.asList(), grid());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addByPhoto() throws Exception {
        // A 40 by 20 shot, red on the left half and blue on the right, so a horizontal flip shows
        // at the corners.
        Bitmap shot = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        new Canvas(shot).drawColor(Color.RED);
        new Canvas(shot).drawRect(20, 0, 40, 20, paint(Color.BLUE));
        File source = image("shot.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // PNG bytes under a .jpg name; BitmapFactory decodes by content, so the colours
            // survive without JPEG loss.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera screen takes this file as its shot, which the pixel checks below depend on.
        System.setProperty("camera.stub.image", source.getPath());
        openTab();
        Intent toCamera = importChoice(R.id.mlvlxit_pobux_kgqjrpw);
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        idle();
        click(camera.findViewById(R.id.dwppfa_aifdoh));
        // waitForStart sleeps in real time as well as idling, since the save and the next start
        // take longer than one idle.
        Intent toAdd = waitForStart(camera);
        assertEquals(7009, shadowOf(camera).getResultCode());
        List<String> paths = toAdd.getStringArrayListExtra("imageUriList");
        assertEquals(1, paths.size());
        File saved = new File(paths.get(0));
        // The shot is saved in a WiFi folder under the app's external Pictures directory.
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WiFi"), saved.getParentFile());
        Bitmap kept = BitmapFactory.decodeFile(saved.getPath());
        // Red was on the left and blue on the right; the saved copy has them swapped.
        assertEquals(Color.BLUE, kept.getPixel(0, 0)); // the front lens shot is mirrored
        assertEquals(Color.RED, kept.getPixel(39, 0));
        assertTrue(add(toAdd, 19).isFinishing()); // 外套 / 薄外套
        // Catalogue row 19 maps to top tab 3, sub 0.
        assertEquals(Arrays.asList(saved.getName()), stored(3, 0));
        resumeTab();
        // The tab opens on top tab 0, so this tap switches to tab 3, where the photo was stored.
        click(view(R.id.cwldusr_xonvw_zqobpep));
        assertEquals(Arrays.asList(saved.getName()), grid());
    }

    private static Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }

    private static Intent waitForStart(Activity a) throws InterruptedException {
        Intent started = null;
        // Up to 50 rounds of 100ms, stopping once a start has been seen and the activity is
        // finishing.
        for (int i = 0; i < 50 && (started == null || !a.isFinishing()); i++) {
            Thread.sleep(100);
            idle();
            // Only the first started intent is kept; later rounds just wait for finishing.
            if (started == null) started = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(started);
        assertTrue(a.isFinishing());
        return started;
    }

    @Test
    public void addByImport() throws Exception {
        String a = image("a.jpg").getPath(), b = image("b.png").getPath(), c = image("c.JPEG").getPath();
        // Five media rows: three real images with mixed-case extensions, a .txt file and a path
        // that does not exist.
        List<String> rows = new ArrayList<>(Arrays.asList(a, image("note.txt").getPath(), b, "/gone/d.jpg", c));
        List<Cursor> cursors = new ArrayList<>();
        // Every query gets a fresh cursor over the current rows, so a rescan sees changes, and
        // each cursor is kept to check that it was closed.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] sa, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
                for (int i = 0; i < rows.size(); i++) cursor.addRow(new Object[] {i, rows.get(i)});
                cursors.add(cursor);
                return cursor;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] sa) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] sa) { return 0; }
        });
        openTab();
        Intent toPicker = importChoice(R.id.rvgbug_odsauez);
        assertEquals(PhotoPickerActivity.class.getName(), toPicker.getComponent().getClassName());
        ActivityController<PhotoPickerActivity> picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker).setup();
        PhotoPickerActivity p = picker.get();
        RecyclerView photos = p.findViewById(R.id.vaqykm_ezgkla);
        // Images that exist, newest (last row) first.
        assertEquals(3, photos.getAdapter().getItemCount());
        // c, b, a: the last row comes first, and note.txt and the missing path are left out.
        assertEquals(Arrays.asList(c, b, a), Arrays.asList(p.getDataList().get(0).getUrl(),
                p.getDataList().get(1).getUrl(), p.getDataList().get(2).getUrl()));
        TextView done = p.findViewById(R.id.lqbzus_gvbo);
        assertFalse(done.isEnabled());
        // Positions follow that order: 2 is a, 0 is c, 1 is b.
        click(row(photos, 2, R.id.boed_bluhw_ihdgomi));
        click(row(photos, 0, R.id.boed_bluhw_ihdgomi));
        click(row(photos, 1, R.id.boed_bluhw_ihdgomi));
        click(row(photos, 1, R.id.boed_bluhw_ihdgomi)); // b picked and dropped again
        // a and c remain picked, counted here and held in the strip of picks.
        assertEquals("2", ((TextView) p.findViewById(R.id.bjltrzg_bjdty)).getText().toString());
        assertEquals(2, ((RecyclerView) p.findViewById(R.id.rvsfdy_ombm_ugdjd)).getAdapter().getItemCount());
        assertTrue(done.isEnabled());
        // Away and back: a and c stay marked, so a tap on c drops it and another picks it again.
        picker.pause().stop().restart().start().resume();
        idle();
        click(row(photos, 0, R.id.boed_bluhw_ihdgomi));
        assertEquals("1", ((TextView) p.findViewById(R.id.bjltrzg_bjdty)).getText().toString());
        click(row(photos, 0, R.id.boed_bluhw_ihdgomi));
        assertEquals("2", ((TextView) p.findViewById(R.id.bjltrzg_bjdty)).getText().toString());
        rows.clear(); // a rescan that finds no image empties the grid
        picker.pause().stop().restart().start().resume();
        idle();
        assertEquals(0, photos.getChildCount());
        // Every cursor the picker queried, including the rescan's, has been closed.
        for (Cursor k : cursors) assertTrue(k.isClosed());
        // Done still works with a and c picked although the grid is now empty.
        click(done);
        Intent toAdd = waitForStart(p);
        assertTrue(add(toAdd, 1).isFinishing()); // 上装 / 短袖
        // Both picks are stored in the order picked, in tab 0, sub 0.
        assertEquals(Arrays.asList("a.jpg", "c.JPEG"), stored(0, 0));
        resumeTab();
        assertEquals(Arrays.asList("a.jpg", "c.JPEG"), grid());
    }

    @Test
    public void categoryHoldsAtMost50() throws Exception {
        // 49 items already in tab 1, sub 2, one short of the cap.
        String[] held = new String[49];
        for (int i = 0; i < held.length; i++) held[i] = "/p/" + i + ".jpg";
        put(1, 2, held);
        String x = image("x.jpg").getPath(), y = image("y.jpg").getPath();
        // 49 + 2 = 51, so the whole add is refused, neither photo is kept, and the screen stays
        // open.
        assertFalse(add(addIntent(x, y), 10).isFinishing()); // 下装 / 长裙: 49 + 2
        assertEquals("每个分类最多可添加50件衣服", ShadowToast.getTextOfLatestToast());
        assertEquals(49, stored(1, 2).size());
        // One more fits exactly: 49 + 1 = 50.
        assertTrue(add(addIntent(x), 10).isFinishing());
        assertEquals(50, stored(1, 2).size());
        // Cleared so the next toast check cannot pass on the earlier toast.
        ShadowToast.reset();
        // At 50, even one more is refused.
        assertFalse(add(addIntent(y), 10).isFinishing());
        assertEquals("每个分类最多可添加50件衣服", ShadowToast.getTextOfLatestToast());
        assertEquals(50, stored(1, 2).size());
        // Row 9 is 长裤, tab 1, sub 1, which has its own count.
        assertTrue(add(addIntent(y), 9).isFinishing()); // 长裤 is another category
        assertEquals(Arrays.asList("y.jpg"), stored(1, 1));
    }

    @Test
    public void deleteAfterAnotherDelete() throws Exception {
        put(0, 1, image("a.jpg").getPath(), image("b.jpg").getPath(), image("c.jpg").getPath());
        put(1, 1, image("d.jpg").getPath());
        openTab();
        // Tapping this view in row 0, which holds a, opens the delete dialog.
        click(row(photos(), 0, R.id.orpcb_fljgh_fscpp));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.gonlcw_bdwhax)); // cancel keeps it
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), stored(0, 1));

        click(row(photos(), 0, R.id.orpcb_fljgh_fscpp));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.upzicg_ydvozr_jahiqvd));
        // Only a leaves tab 0, sub 1; tab 1 still holds d.
        assertEquals(Arrays.asList("b.jpg", "c.jpg"), stored(0, 1));
        assertEquals(Arrays.asList("d.jpg"), stored(1, 1));
        assertEquals(Arrays.asList("b.jpg", "c.jpg"), grid());

        // Row 2 is 上装 / 长袖, tab 0, sub 1, the same group as b and c.
        add(addIntent(image("e.jpg").getPath()), 2); // 上装 / 长袖
        resumeTab();
        assertEquals(Arrays.asList("b.jpg", "c.jpg", "e.jpg"), grid());
        // After the earlier delete and the add, position 1 is c, and then position 0 is b;
        // deleting both leaves only e in the group and the grid.
        click(row(photos(), 1, R.id.orpcb_fljgh_fscpp)); // c
        click(ShadowDialog.getLatestDialog().findViewById(R.id.upzicg_ydvozr_jahiqvd));
        click(row(photos(), 0, R.id.orpcb_fljgh_fscpp)); // b
        click(ShadowDialog.getLatestDialog().findViewById(R.id.upzicg_ydvozr_jahiqvd));
        assertEquals(Arrays.asList("e.jpg"), stored(0, 1));
        assertEquals(Arrays.asList("e.jpg"), grid());
        assertEquals(Arrays.asList("d.jpg"), stored(1, 1));
    }

    @Test
    public void allFilesAccessResultOpensPicker() {
        // The Wi-Fi tab's banner animates without end: frames run only as the clock passes, as in the start.
        ShadowChoreographer.setPaused(true);
        // Each frame needs 16ms of looper time, so every 600ms idle runs a bounded number of
        // frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        int uid = app.getApplicationInfo().uid;
        // MODE_IGNORED makes all-files access count as not granted, so choosing the picker asks
        // for it first.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops what MainActivity started during launch, so later checks see only the starts this
        // test causes.
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.ipclz_eyan));
        // Tapping that view switches MainActivity to the wardrobe tab, whose fragment is then
        // found among the host's fragments.
        tab = (WardrobeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WardrobeFragment).findFirst().get();
        click(view(R.id.hotn_oqhky));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rvgbug_odsauez));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ctbdx_nefg_spsw)); // PermissionDialog: agree
        // Settings is started for a result, which is why the result is delivered back to main
        // below.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is granted before the result returns, as if the user had turned it on in
        // Settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result alone, with no data, has to make MainActivity open the picker.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
