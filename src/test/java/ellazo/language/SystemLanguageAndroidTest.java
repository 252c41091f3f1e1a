/*
 * Checks that SystemLanguageAndroid.getUserDefaultLanguage maps the JVM default locale to the
 * engine's language number. en, pt and zh have numbers that depend on the region, and locales it
 * does not match give 0.
 */
package ellazo.language;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemLanguageAndroidTest
{
    /**
     * The default locale is JVM-wide, so it is saved when the instance is built and restored after
     * each test.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale()
    {
        Locale.setDefault(before);
    }

    private static void assertLanguage(int expected, String language, String country)
    {
        assertLanguage(expected, new Locale(language, country));
    }

    private static void assertLanguage(int expected, Locale locale)
    {
        Locale.setDefault(locale);
        // The locale's text is the failure message, so a broken case names its locale.
        assertEquals(locale.toString(), expected, SystemLanguageAndroid.getUserDefaultLanguage());
    }

    @Test
    public void theDeviceLocaleGivesTheEnginesLanguageNumber()
    {
        assertLanguage(6, "de", "DE");
    }

    @Test
    public void regionsThatHaveTheirOwnNumber()
    {
        assertLanguage(1, "en", "US");
        assertLanguage(0, "en", "GB");
        assertLanguage(18, "pt", "BR");
        assertLanguage(9, "pt", "PT");
        assertLanguage(20, "zh", "HK");
        assertLanguage(20, "zh", "MO");
        assertLanguage(20, "zh", "TW");
        assertLanguage(12, "zh", "CN");
        // newer systems put the script, or the user's regional preferences, after the region
        assertLanguage(20, Locale.forLanguageTag("zh-Hant-TW"));
        assertLanguage(1, Locale.forLanguageTag("en-US-u-mu-celsius"));
    }

    @Test
    public void exactMatchesAndUnknownLocales()
    {
        // da and ko give their numbers only with their country. Without it, as with hu_HU, the
        // result is 0.
        assertLanguage(3, "da", "DK");
        assertLanguage(0, "da", "");
        assertLanguage(11, "ko", "KR");
        assertLanguage(0, "ko", "");
        assertLanguage(8, "nb", "NO");
        assertLanguage(0, "hu", "HU");
    }
}
