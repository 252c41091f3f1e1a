package com.evsavo.fmm2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import engine.EngineStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    private final boolean amazon = FMGlobals.is_amazon_device, license = FMGlobals.check_license;

    @After
    public void restoreStoreBuild()
    {
        FMGlobals.is_amazon_device = amazon;
        FMGlobals.check_license = license;
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void startTellsTheEngineTheLanguageAndPassesTouches()
    {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        long now = SystemClock.uptimeMillis();
        activity.game_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        String calls = EngineStandIn.calls();
        assertTrue(calls, calls.endsWith("PISDSetAndroidLanguage(fr_FR)\nonCreate()\nOnTapBegin(30.0, 40.0)\n"));
        assertEquals(Language.LANGUAGE.FRENCH, Language.get_instance().get_language());
    }

    /** Launches main as on a device where the engine is not in its usual places, with this APK. */
    static main startWithoutEngine(String libEntry) throws IOException
    {
        Context app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
        {
            zip.putNextEntry(new ZipEntry(libEntry));
            // The entry's content is the engine library found on java.library.path.
            zip.write(Files.readAllBytes(new File(System.getProperty("java.library.path"), "libgame.so").toPath()));
        }
        // Pointing sourceDir at the built APK makes the repair read from it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = apk.getPath();
        ActivityController<main> controller = Robolectric.buildActivity(main.class);
        // The loader is swapped before setup() because onCreate uses it.
        controller.get().lib_loader = new NativeLibLoader() {
            @Override
            boolean loadNativeLibs(Context context, Activity activity)
            {
                // The context is kept in local_context and the load reports failure, so onCreate
                // moves on to repairInstall.
                local_context = context;
                return false;
            }
        };
        return controller.setup().get();
    }

    @Test
    public void repairUnpacksTheEngineFromTheApkAndStarts() throws IOException
    {
        main activity = startWithoutEngine("lib/armeabi-v7a/libgame.so");
        // The repair writes the engine under natives in the app's data folder.
        assertTrue(new File(activity.getApplicationInfo().dataDir, "natives/libgame.so").exists());
        assertTrue(EngineStandIn.calls().endsWith("onCreate()\n"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withNoEngineAnywhereTheFailureDialogEndsMain() throws IOException
    {
        // onCreate sets the language only after a successful load, so the dialog shows the Chinese
        // chosen here.
        Language.get_instance().set_language_as_chinese();
        // With only an x86 entry in the APK, the repair yields no engine here and onCreate shows
        // the dialog.
        main activity = startWithoutEngine("lib/x86/libgame.so");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Language language = Language.get_instance();
        assertEquals(language.get_translation(13), shadowOf(dialog).getTitle());
        assertEquals(language.get_translation(14), shadowOf(dialog).getMessage());
        assertEquals(language.get_translation(16), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The dialog alone does not end main; the click posts work to the main looper, hence the
        // idle before checking.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decompressFileExtractsTheNamedEntryIntoANewFolder() throws IOException
    {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
        {
            zip.putNextEntry(new ZipEntry("lib/x86/libgame.so"));
            zip.write('x');
            zip.putNextEntry(new ZipEntry("lib/armeabi/libgame.so"));
            zip.write('a');
        }
        File folder = new File(apk.getParent(), "new/natives");
        // The target folder does not exist yet, so decompressFile creates it, and the x86 entry is
        // left out.
        new NativeLibLoader().decompressFile(apk.getPath(), "lib/armeabi/libgame.so", folder.getPath());
        assertEquals("[libgame.so]", java.util.Arrays.toString(folder.list()));
        assertEquals("a", new String(Files.readAllBytes(new File(folder, "libgame.so").toPath())));
    }

    private static void initialise(final String store)
    {
        final Context app = RuntimeEnvironment.getApplication();
        final Resources resources = app.getResources();
        FMGlobals.initialise(new ContextWrapper(app) {
            @Override
            public Resources getResources()
            {
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public String getString(int id)
                    {
                        // Only the store resource is replaced; every other string comes from the
                        // real resources.
                        return id == R.string.inapp_store_frontend ? store : resources.getString(id);
                    }
                };
            }
        });
    }

    @Test
    public void eachStoreBuildSetsItsFlags()
    {
        // Starting from false shows that the google and tencent builds leave the Amazon flag
        // false.
        FMGlobals.is_amazon_device = false;
        initialise("google");
        assertFalse(FMGlobals.is_amazon_device);
        assertTrue(FMGlobals.check_license);
        initialise("tencent");
        assertFalse(FMGlobals.is_amazon_device);
        assertFalse(FMGlobals.check_license);
        initialise("amazon");
        assertTrue(FMGlobals.is_amazon_device);
        // Of the three stores, amazon alone sets the Amazon flag and google alone turns licence
        // checks on.
        assertFalse(FMGlobals.check_license);
    }

    /** Launches main with the flag as given; it registers and asks for the user only if the flag ends true. */
    private static void assertAmazonBuildOnlyAsksForTheUser(boolean amazonBuild)
    {
        FMGlobals.is_amazon_device = amazonBuild;
        ShadowLog.clear();
        Robolectric.buildActivity(main.class).setup();
        // the Amazon SDK logs the listener that it registers and each request that it sends
        assertEquals(FMGlobals.is_amazon_device,
                ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("registered: " + FmhPurchaseObserver.class.getName()))
                && ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("sendGetUserData")));
    }

    @Test
    public void onlyTheAmazonBuildRegistersThePurchaseObserver()
    {
        assertAmazonBuildOnlyAsksForTheUser(true);
        assertAmazonBuildOnlyAsksForTheUser(false);
        // The launch with the flag true leaves the SDK to answer its requests later; a dropping
        // listener keeps those answers from reaching another test.
        FmhPurchaseObserverTest.ignoreStoreAnswers();
    }
}
