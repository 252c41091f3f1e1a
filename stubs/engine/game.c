/*
 * Stand-in for the native game engine (libgame.so). It is not the engine:
 * every native method of the Java side only appends one line "Name(arg, ...)"
 * to a log, which engine.EngineStandIn.calls() returns and clears.
 * getNDKProductId answers with the index of the sku among the products
 * registered with PISDRegisterSaleProduct, or -1.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/*
 * One log and one product list for the process: repairInstall may load a second
 * copy of this library, and the JVM binds each native method to either copy.
 * The first copy loaded publishes its state's address; later copies use it.
 */
static struct state {
    pthread_mutex_t lock;
    char *log_text;
    size_t log_len, log_cap;
    char **skus;
    int sku_count;
} *st;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    const char *shared = getenv("GAME_STAND_IN_STATE");
    if (shared) {
        st = (struct state *) (uintptr_t) strtoull(shared, NULL, 16);
    } else {
        char address[32];
        st = calloc(1, sizeof *st);
        pthread_mutex_init(&st->lock, NULL);
        snprintf(address, sizeof address, "%llx", (unsigned long long) (uintptr_t) st);
        setenv("GAME_STAND_IN_STATE", address, 1);
    }
    return JNI_VERSION_1_6;
}

static void record(const char *format, ...)
{
    char line[1024];
    va_list args;
    va_start(args, format);
    int n = vsnprintf(line, sizeof line - 1, format, args);
    va_end(args);
    if (n > (int) sizeof line - 2) n = sizeof line - 2;
    line[n++] = '\n';
    pthread_mutex_lock(&st->lock);
    if (st->log_len + n + 1 > st->log_cap) {
        st->log_cap = (st->log_len + n + 1) * 2;
        st->log_text = realloc(st->log_text, st->log_cap);
    }
    memcpy(st->log_text + st->log_len, line, n);
    st->log_len += n;
    st->log_text[st->log_len] = 0;
    pthread_mutex_unlock(&st->lock);
}

/* a Java string as a C string, freed with release */
static const char *utf(JNIEnv *env, jstring s)
{
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

static void release(JNIEnv *env, jstring s, const char *c)
{
    if (s) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void record_string(JNIEnv *env, const char *name, jstring s)
{
    const char *c = utf(env, s);
    record("%s(%s)", name, c ? c : "null");
    release(env, s, c);
}

#define NO_ARGS(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jobject self) { record(#name "()"); }
#define XY(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jobject self, jfloat x, jfloat y) \
    { record(#name "(%.1f, %.1f)", x, y); }

/* engine.EngineStandIn */
JNIEXPORT jstring JNICALL Java_engine_EngineStandIn_calls(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&st->lock);
    jstring result = (*env)->NewStringUTF(env, st->log_text ? st->log_text : "");
    st->log_len = 0;
    if (st->log_text) st->log_text[0] = 0;
    pthread_mutex_unlock(&st->lock);
    return result;
}

/* dalvinex.view.WebViewAndroid */
NO_ARGS(dalvinex_view_WebViewAndroid, onWebCreated)
NO_ARGS(dalvinex_view_WebViewAndroid, onWebViewClosed)
JNIEXPORT void JNICALL Java_dalvinex_view_WebViewAndroid_onUrlChange(JNIEnv *env, jobject self, jstring url)
{
    record_string(env, "onUrlChange", url);
}

/* tortetec.keyboard.AndroidKeyboardHandler */
NO_ARGS(tortetec_keyboard_AndroidKeyboardHandler, onCreate)
NO_ARGS(tortetec_keyboard_AndroidKeyboardHandler, onKeyEventBack)
NO_ARGS(tortetec_keyboard_AndroidKeyboardHandler, onKeyEventKeyboardBack)
JNIEXPORT void JNICALL Java_tortetec_keyboard_AndroidKeyboardHandler_onKeyEventKeyCodeNative(JNIEnv *env, jobject self, jint code)
{
    record("onKeyEventKeyCodeNative(%d)", code);
}
JNIEXPORT void JNICALL Java_tortetec_keyboard_AndroidKeyboardHandler_onKeyEventUnicodeCharNative(JNIEnv *env, jobject self, jint c)
{
    record("onKeyEventUnicodeCharNative(%d)", c);
}
JNIEXPORT void JNICALL Java_tortetec_keyboard_AndroidKeyboardHandler_onSendTextNative(JNIEnv *env, jobject self, jstring text)
{
    record_string(env, "onSendTextNative", text);
}

/* tortetec.touch.AndroidGestureListener */
XY(tortetec_touch_AndroidGestureListener, OnTap)
XY(tortetec_touch_AndroidGestureListener, OnDoubleTap)
XY(tortetec_touch_AndroidGestureListener, OnLongPress)
XY(tortetec_touch_AndroidGestureListener, OnTapBegin)
XY(tortetec_touch_AndroidGestureListener, OnDrag)
XY(tortetec_touch_AndroidGestureListener, OnDragBegin)
JNIEXPORT void JNICALL Java_tortetec_touch_AndroidGestureListener_OnDragEnd(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat vx, jfloat vy)
{
    record("OnDragEnd(%.1f, %.1f, %.1f, %.1f)", x, y, vx, vy);
}

/* com.evsavo.fmm2019.PISDLIB */
JNIEXPORT void JNICALL Java_com_evsavo_fmm2019_PISDLIB_PISDRegisterSaleProduct(JNIEnv *env, jclass cls, jstring price, jstring sku)
{
    const char *p = utf(env, price), *s = utf(env, sku);
    record("PISDRegisterSaleProduct(%s, %s)", p ? p : "null", s ? s : "null");
    if (s) {
        pthread_mutex_lock(&st->lock);
        st->skus = realloc(st->skus, (st->sku_count + 1) * sizeof *st->skus);
        st->skus[st->sku_count++] = strdup(s);
        pthread_mutex_unlock(&st->lock);
    }
    release(env, price, p);
    release(env, sku, s);
}
JNIEXPORT void JNICALL Java_com_evsavo_fmm2019_PISDLIB_PISDSetAndroidLanguage(JNIEnv *env, jclass cls, jstring name)
{
    record_string(env, "PISDSetAndroidLanguage", name);
}

/* com.evsavo.fmm2019.main */
NO_ARGS(com_evsavo_fmm2019_main, storePurchaseSuccessCallback)
NO_ARGS(com_evsavo_fmm2019_main, storePurchaseUpdateSuccessCallback)
JNIEXPORT jint JNICALL Java_com_evsavo_fmm2019_main_getNDKProductId(JNIEnv *env, jclass cls, jstring sku)
{
    const char *s = utf(env, sku);
    int id = -1;
    pthread_mutex_lock(&st->lock);
    for (int i = 0; s && i < st->sku_count && id < 0; i++)
        if (strcmp(st->skus[i], s) == 0) id = i;
    pthread_mutex_unlock(&st->lock);
    record("getNDKProductId(%s)", s ? s : "null");
    release(env, sku, s);
    return id;
}
