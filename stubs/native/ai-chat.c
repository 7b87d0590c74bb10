/*
 * Stand-in for libai-chat.so, the llama.cpp binding behind
 * com.belbelio.aichat.internal.InferenceEngineImpl (no JVM build of it here).
 * It loads a model when the file can be read, and answers a chat completion with the text of the
 * last message it is given, streamed one character at a time to callback.invoke(piece, false)
 * (at most maxTokens pieces when maxTokens > 0) until abortGeneration() is called.
 */
#include <jni.h>
#include <stdio.h>
#include <unistd.h>

#if defined(__aarch64__)
#define ARCH "aarch64"
#elif defined(__x86_64__)
#define ARCH "x86_64"
#else
#define ARCH "unknown"
#endif

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_belbelio_aichat_internal_InferenceEngineImpl_##name

static char model_path[4096];
static int prepared;
static int thinking;
static volatile int aborted;

FN(void, init)(JNIEnv *env, jobject self, jstring native_lib_dir) {
}

FN(jboolean, nativeSupportsVision)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

FN(void, nativeSetEnableThinking)(JNIEnv *env, jobject self, jboolean enable) {
    thinking = enable;
}

FN(jint, load)(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = access(p, R_OK) == 0;
    snprintf(model_path, sizeof model_path, "%s", ok ? p : "");
    (*env)->ReleaseStringUTFChars(env, path, p);
    prepared = 0;
    return ok ? 0 : 1;
}

FN(jint, prepare)(JNIEnv *env, jobject self) {
    prepared = model_path[0] != 0;
    return prepared ? 0 : 1;
}

FN(jstring, systemInfo)(JNIEnv *env, jobject self) {
    char info[4200];
    snprintf(info, sizeof info, "ai-chat stand-in (%s), model: %s, thinking: %d", ARCH, model_path, thinking);
    return (*env)->NewStringUTF(env, info);
}

FN(jstring, chatCompletion)(JNIEnv *env, jobject self, jintArray role_ids, jobjectArray contents, jobjectArray image_paths,
                            jfloat temperature, jfloat top_p, jint top_k, jint max_tokens, jfloat presence_penalty,
                            jobject callback) {
    if (!prepared) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "No model loaded");
        return NULL;
    }
    aborted = 0;
    jsize count = (*env)->GetArrayLength(env, contents);
    jstring prompt = count > 0 ? (*env)->GetObjectArrayElement(env, contents, count - 1) : (*env)->NewStringUTF(env, "");
    jsize length = (*env)->GetStringLength(env, prompt);
    const jchar *text = (*env)->GetStringChars(env, prompt, NULL);
    jmethodID invoke = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "invoke",
                                           "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jclass boolean_class = (*env)->FindClass(env, "java/lang/Boolean");
    jobject no = (*env)->GetStaticObjectField(env, boolean_class,
                                              (*env)->GetStaticFieldID(env, boolean_class, "FALSE", "Ljava/lang/Boolean;"));
    jsize end = 0;
    for (int pieces = 0; end < length && !aborted && (max_tokens <= 0 || pieces < max_tokens); pieces++) {
        jsize size = (text[end] & 0xFC00) == 0xD800 && end + 1 < length ? 2 : 1;
        jstring piece = (*env)->NewString(env, text + end, size);
        end += size;
        (*env)->CallObjectMethod(env, callback, invoke, piece, no);
        (*env)->DeleteLocalRef(env, piece);
        if ((*env)->ExceptionCheck(env)) {
            break;
        }
    }
    jstring answer = (*env)->ExceptionCheck(env) ? NULL : (*env)->NewString(env, text, end);
    (*env)->ReleaseStringChars(env, prompt, text);
    return answer;
}

FN(void, unload)(JNIEnv *env, jobject self) {
    model_path[0] = 0;
    prepared = 0;
}

FN(void, abortGeneration)(JNIEnv *env, jobject self) {
    aborted = 1;
}
