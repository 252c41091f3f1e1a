/*
 * Tests Language, the shared singleton that turns a locale name into a game language, passes that
 * name to the engine and looks up translation strings. Before each test the native library is
 * loaded without an activity and earlier engine calls are drained, so each check sees only the
 * calls of its own step.
 */
package com.evsavo.fmm2019;

import static org.junit.Assert.assertEquals;

import com.evsavo.fmm2019.Language.LANGUAGE;

import engine.EngineStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest
{
    /**
     * The same instance serves every test, so each test sets the language it relies on.
     */
    private final Language language = Language.get_instance();

    @Before
    public void loadEngine()
    {
        new NativeLibLoader().loadNativeLibs(RuntimeEnvironment.getApplication(), null);
        EngineStandIn.calls();
    }

    /** Sets the language from a locale name; checks the language and what reached the engine. */
    private void set(String name, LANGUAGE expected, String engineCalls)
    {
        // The locale name doubles as the assertion message, naming the failing case.
        language.set_language(name);
        assertEquals(name, expected, language.get_language());
        assertEquals(name, engineCalls, EngineStandIn.calls());
    }

    @Test
    public void setLanguageTellsTheEngineAndPicksTheLanguage()
    {
        set("es_ES", LANGUAGE.SPANISH, "PISDSetAndroidLanguage(es_ES)\n");
    }

    @Test
    public void localeNamesMapByCaseSensitivePrefix()
    {
        set("en_GB", LANGUAGE.ENGLISH, "PISDSetAndroidLanguage(en_GB)\n");
        set("fr_CA", LANGUAGE.FRENCH, "PISDSetAndroidLanguage(fr_CA)\n");
        set("it", LANGUAGE.ITALIAN, "PISDSetAndroidLanguage(it)\n");
        set("tr_TR", LANGUAGE.TURKISH, "PISDSetAndroidLanguage(tr_TR)\n");
        set("de_AT", LANGUAGE.GERMAN, "PISDSetAndroidLanguage(de_AT)\n");
        set("Fr", LANGUAGE.ENGLISH, "PISDSetAndroidLanguage(Fr)\n");
        set("ko_KR", LANGUAGE.KOREAN, "PISDSetAndroidLanguage(ko_KR)\n");
        set("ko", LANGUAGE.ENGLISH, "PISDSetAndroidLanguage(ko)\n");
        set("zh_TW", LANGUAGE.CHINESE_SIMPLIFIED, "PISDSetAndroidLanguage(zh_TW)\n");
        set("pt_BR", LANGUAGE.ENGLISH, "PISDSetAndroidLanguage(pt_BR)\n");
    }

    @Test
    public void nullKeepsTheLanguageAndEmptyEndsAsEnglishWithoutTheEngine()
    {
        set("de_DE", LANGUAGE.GERMAN, "PISDSetAndroidLanguage(de_DE)\n");
        set(null, LANGUAGE.GERMAN, "");
        set("", LANGUAGE.ENGLISH, "");
    }

    @Test
    public void chineseIsSetWithoutTheEngine()
    {
        set("fr_FR", LANGUAGE.FRENCH, "PISDSetAndroidLanguage(fr_FR)\n");
        language.set_language_as_chinese();
        assertEquals(LANGUAGE.CHINESE_SIMPLIFIED, language.get_language());
        // The Chinese switch never calls the engine.
        assertEquals("", EngineStandIn.calls());
    }

    @Test
    public void translationsComeFromTheGroupInTheLanguagesColumn()
    {
        language.set_language("de_DE");
        assertEquals("Bestätigen", language.get_translation(15));
        language.set_language("es_ES");
        assertEquals("Cancelar", language.get_translation(17));
        language.set_language_as_chinese();
        assertEquals("取消", language.get_translation(17));
    }

    @Test
    public void aGroupPastTheLastFallsBackToGroupZeroInTheSameLanguage()
    {
        language.set_language("it_IT");
        assertEquals(language.get_translation(0), language.get_translation(50));
        // Only the first 48 characters are compared.
        assertEquals("Il dispositivo non contiene spazio a sufficienza", language.get_translation(50).substring(0, 48));
    }

    @Test
    public void gameConfigLanguagesFollowTheEnumOrder()
    {
        for (LANGUAGE expected : LANGUAGE.values())
            assertEquals(expected, language.get_game_config_language(expected.ordinal()));
        // Both 8 and -1 give English.
        assertEquals(LANGUAGE.ENGLISH, language.get_game_config_language(8));
        assertEquals(LANGUAGE.ENGLISH, language.get_game_config_language(-1));
    }
}
