/*
 * Stand-in for libmmdplayer.so, the native MMD player behind ltd.finelink.mmd.MMDGLSurfaceView
 * (a renderer; no JVM build of it here). It keeps the player's state and draws nothing:
 * models and .vmd animations load when their files can be read (an animation's length is the last
 * key frame in the file; its bound audio is the .wav of the same name beside it), each render
 * call advances the active animations by their speed and, at the end of one, moves on to the next
 * playlist entry or a random pick, and reports the change through onNativeAnimChanged.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_ltd_finelink_mmd_MMDGLSurfaceView_##name
#define ARGS JNIEnv *env, jobject self
#define MAX_MODELS 16
#define MAX_ITEMS 256

typedef struct {
    char *path;
    int frames;
} Anim;

typedef struct {
    char *path;
    Anim anims[MAX_ITEMS];
    int anim_count, active, base, paused, random_enabled;
    float speed, frame, blend;
    int playlist[MAX_ITEMS], playlist_size, playlist_index, playlist_playing;
    int random[MAX_ITEMS], random_count;
} Model;

static Model models[MAX_MODELS];
static int model_count;
static char *lip_list[MAX_ITEMS];
static int lip_size, lip_index, lip_playing;
static jobject assets;
static struct {
    int width, height, lip_sync, skirt_physics, accessories_physics, hair_physics, plane_visible, floor_visible;
    int audio_playing;
    float scale, distance, pitch, yaw, volume, grid_step, grid_alpha;
    float stage[3], floor_color[4], grid_color[4], bg_tiles[2], floor_tiles[2];
    char *cache_dir, *plane, *background, *floor_texture, *audio;
} state = {.plane_visible = 1, .floor_visible = 1, .scale = 1, .distance = 100, .volume = 1};

static char *copy(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *result = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return result;
}

static void replace(char **field, char *value) {
    free(*field);
    *field = value;
}

static jboolean keep_file(JNIEnv *env, char **field, jstring path) {
    replace(field, copy(env, path));
    return *field != NULL && access(*field, R_OK) == 0;
}

static int asset_exists(JNIEnv *env, const char *path) {
    if (assets == NULL) return 0;
    jclass manager = (*env)->GetObjectClass(env, assets);
    jmethodID open = (*env)->GetMethodID(env, manager, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jstring name = (*env)->NewStringUTF(env, path);
    jobject stream = (*env)->CallObjectMethod(env, assets, open, name);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    jmethodID close = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, stream), "close", "()V");
    (*env)->CallVoidMethod(env, stream, close);
    (*env)->ExceptionClear(env);
    return 1;
}

/* Last key frame (bone or morph) of a .vmd file, or -1 when the file is not one. */
static int vmd_last_frame(const char *path) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return -1;
    char magic[30];
    unsigned char count[4], record[111];
    int last = -1;
    if (fread(magic, 1, 30, f) == 30 && strncmp(magic, "Vocaloid Motion Data", 20) == 0) {
        fseek(f, strncmp(magic, "Vocaloid Motion Data 0002", 25) == 0 ? 20 : 10, SEEK_CUR);
        last = 0;
        size_t sizes[2] = {111, 23};
        for (int k = 0; k < 2 && fread(count, 1, 4, f) == 4; k++) {
            unsigned n = count[0] | count[1] << 8 | count[2] << 16 | (unsigned) count[3] << 24;
            for (unsigned i = 0; i < n && fread(record, 1, sizes[k], f) == sizes[k]; i++) {
                int frame = record[15] | record[16] << 8 | record[17] << 16 | record[18] << 24;
                if (frame > last) last = frame;
            }
        }
    }
    fclose(f);
    return last;
}

static Model *model(int index) {
    return index >= 0 && index < model_count ? &models[index] : NULL;
}

static Anim *anim(int model_index, int anim_index) {
    Model *m = model(model_index);
    return m != NULL && anim_index >= 0 && anim_index < m->anim_count ? &m->anims[anim_index] : NULL;
}

static jboolean add_model(JNIEnv *env, jstring path, int from_assets) {
    char *p = copy(env, path);
    if (model_count == MAX_MODELS || !(from_assets ? asset_exists(env, p) : access(p, R_OK) == 0)) {
        free(p);
        return JNI_FALSE;
    }
    Model *m = &models[model_count++];
    memset(m, 0, sizeof *m);
    m->path = p;
    m->active = m->base = -1;
    m->speed = 1;
    return JNI_TRUE;
}

/* Asset animations can't be read from here, so their length is unknown (0). */
static jboolean add_anim(JNIEnv *env, int model_index, jstring path, int from_assets) {
    Model *m = model(model_index);
    char *p = copy(env, path);
    int last = from_assets ? (asset_exists(env, p) ? 0 : -1) : vmd_last_frame(p);
    if (m == NULL || m->anim_count == MAX_ITEMS || last < 0) {
        free(p);
        return JNI_FALSE;
    }
    m->anims[m->anim_count].path = p;
    m->anims[m->anim_count++].frames = from_assets ? 0 : last + 1;
    return JNI_TRUE;
}

static jstring audio_path(JNIEnv *env, Anim *a) {
    if (a == NULL) return NULL;
    char wav[4096];
    snprintf(wav, sizeof wav, "%s", a->path);
    char *dot = strrchr(wav, '.');
    if (dot != NULL && dot - wav + 4 < (long) sizeof wav) strcpy(dot, ".wav");
    return (*env)->NewStringUTF(env, dot != NULL && access(wav, R_OK) == 0 ? wav : "");
}

static jboolean activate(JNIEnv *env, jobject self, int model_index, int anim_index) {
    Anim *a = anim(model_index, anim_index);
    if (a == NULL) return JNI_FALSE;
    models[model_index].active = anim_index;
    models[model_index].frame = 0;
    jmethodID changed = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "onNativeAnimChanged", "(ILjava/lang/String;)V");
    (*env)->CallVoidMethod(env, self, changed, anim_index, audio_path(env, a));
    return JNI_TRUE;
}

static void clear_models(void) {
    for (int i = 0; i < model_count; i++) {
        free(models[i].path);
        for (int j = 0; j < models[i].anim_count; j++) free(models[i].anims[j].path);
    }
    model_count = 0;
}

static void clear_lip_list(void) {
    for (int i = 0; i < lip_size; i++) free(lip_list[i]);
    lip_size = lip_index = lip_playing = 0;
}

FN(void, nativeInit)(ARGS) {
}

FN(void, nativeDestroyInternal)(ARGS) {
    clear_models();
    clear_lip_list();
    state.audio_playing = 0;
    if (assets != NULL) (*env)->DeleteGlobalRef(env, assets);
    assets = NULL;
}

FN(void, nativeResize)(ARGS, jint width, jint height) {
    state.width = width;
    state.height = height;
}

FN(void, nativeRender)(ARGS) {
    for (int i = 0; i < model_count; i++) {
        Model *m = &models[i];
        if (m->active < 0 || m->paused || (m->frame += m->speed) < m->anims[m->active].frames) continue;
        m->frame = 0;
        int next = m->active;
        if (m->playlist_playing && ++m->playlist_index < m->playlist_size) {
            next = m->playlist[m->playlist_index];
        } else if (m->playlist_playing) {
            m->playlist_playing = m->playlist_index = 0;
        } else if (m->random_enabled && m->random_count > 0) {
            next = m->random[rand() % m->random_count];
        }
        if (next != m->active) activate(env, self, i, next);
    }
}

FN(void, nativeInitAssetManager)(ARGS, jobject asset_manager) {
    if (assets != NULL) (*env)->DeleteGlobalRef(env, assets);
    assets = (*env)->NewGlobalRef(env, asset_manager);
}

FN(void, nativeSetCacheDir)(ARGS, jstring dir) { replace(&state.cache_dir, copy(env, dir)); }
FN(jboolean, nativeLoadModel)(ARGS, jstring path) { return add_model(env, path, 0); }
FN(jboolean, nativeLoadModelFromAssets)(ARGS, jstring path) { return add_model(env, path, 1); }
FN(jboolean, nativeLoadAnimation)(ARGS, jstring path) { return add_anim(env, model_count - 1, path, 0); }
FN(jboolean, nativeLoadAnimationFromAssets)(ARGS, jstring path) { return add_anim(env, model_count - 1, path, 1); }
FN(jboolean, nativeLoadAnimationForModel)(ARGS, jint index, jstring path) { return add_anim(env, index, path, 0); }
FN(jboolean, nativeLoadAnimationForModelFromAssets)(ARGS, jint index, jstring path) { return add_anim(env, index, path, 1); }
FN(jboolean, nativeLoadPlane)(ARGS, jstring path) { return keep_file(env, &state.plane, path); }
FN(jboolean, nativeLoadBackground)(ARGS, jstring path) { return keep_file(env, &state.background, path); }
FN(jboolean, nativeLoadFloorTexture)(ARGS, jstring path) { return keep_file(env, &state.floor_texture, path); }
FN(void, nativePreloadModelTextures)(ARGS, jstring model_path) {}
FN(void, nativePreloadBgFloorTextures)(ARGS, jstring bg_path, jstring floor_path) {}
FN(void, nativeClearModels)(ARGS) { clear_models(); }
FN(jint, nativeGetModelCount)(ARGS) { return model_count; }

FN(void, nativeSetLipSyncEnabled)(ARGS, jboolean enabled) { state.lip_sync = enabled; }
FN(void, nativeSetModelScale)(ARGS, jfloat scale) { state.scale = scale; }
FN(void, nativeSetSkirtPhysicsEnabled)(ARGS, jboolean enabled) { state.skirt_physics = enabled; }
FN(void, nativeSetAccessoriesPhysicsEnabled)(ARGS, jboolean enabled) { state.accessories_physics = enabled; }
FN(void, nativeSetHairPhysicsEnabled)(ARGS, jboolean enabled) { state.hair_physics = enabled; }
FN(void, nativeSetPlaneVisible)(ARGS, jboolean visible) { state.plane_visible = visible; }
FN(jboolean, nativeIsPlaneVisible)(ARGS) { return state.plane_visible; }
FN(void, nativeSetFloorVisible)(ARGS, jboolean visible) { state.floor_visible = visible; }
FN(jboolean, nativeIsFloorVisible)(ARGS) { return state.floor_visible; }
FN(void, nativeSetStageSize)(ARGS, jfloat w, jfloat h, jfloat d) { state.stage[0] = w; state.stage[1] = h; state.stage[2] = d; }
FN(void, nativeSetFloorColor)(ARGS, jfloat r, jfloat g, jfloat b, jfloat a) {
    state.floor_color[0] = r; state.floor_color[1] = g; state.floor_color[2] = b; state.floor_color[3] = a;
}
FN(void, nativeSetFloorGridColor)(ARGS, jfloat r, jfloat g, jfloat b, jfloat a) {
    state.grid_color[0] = r; state.grid_color[1] = g; state.grid_color[2] = b; state.grid_color[3] = a;
}
FN(void, nativeSetFloorGridStep)(ARGS, jfloat step) { state.grid_step = step; }
FN(void, nativeSetFloorGridAlpha)(ARGS, jfloat alpha) { state.grid_alpha = alpha; }
FN(void, nativeSetBgTileCount)(ARGS, jfloat x, jfloat y) { state.bg_tiles[0] = x; state.bg_tiles[1] = y; }
FN(void, nativeSetFloorTileCount)(ARGS, jfloat x, jfloat y) { state.floor_tiles[0] = x; state.floor_tiles[1] = y; }

FN(jfloat, nativeGetCameraDistance)(ARGS) { return state.distance; }
FN(jfloat, nativeGetCameraPitch)(ARGS) { return state.pitch; }
FN(jfloat, nativeGetCameraYaw)(ARGS) { return state.yaw; }
FN(void, nativeSetCameraDistance)(ARGS, jfloat distance) { state.distance = distance; }
FN(void, nativeSetCameraRotation)(ARGS, jfloat pitch, jfloat yaw) { state.pitch = pitch; state.yaw = yaw; }
FN(void, nativeSetCameraState)(ARGS, jfloat distance, jfloat pitch, jfloat yaw) {
    state.distance = distance; state.pitch = pitch; state.yaw = yaw;
}

FN(jint, nativeGetAnimationCount)(ARGS, jint index) { return model(index) ? models[index].anim_count : 0; }

FN(jstring, nativeGetAnimationName)(ARGS, jint index, jint anim_index) {
    Anim *a = anim(index, anim_index);
    if (a == NULL) return NULL;
    const char *slash = strrchr(a->path, '/');
    char name[1024];
    snprintf(name, sizeof name, "%s", slash ? slash + 1 : a->path);
    char *dot = strrchr(name, '.');
    if (dot != NULL) *dot = 0;
    return (*env)->NewStringUTF(env, name);
}

FN(jboolean, nativeSetActiveAnimation)(ARGS, jint index, jint anim_index) { return activate(env, self, index, anim_index); }

FN(jboolean, nativeSetBaseAnimation)(ARGS, jint index, jint anim_index) {
    if (anim(index, anim_index) == NULL) return JNI_FALSE;
    models[index].base = anim_index;
    return JNI_TRUE;
}

FN(void, nativeClearBaseAnimation)(ARGS, jint index) { if (model(index)) models[index].base = -1; }
FN(void, nativeResetAnimation)(ARGS, jint index) { if (model(index)) models[index].frame = 0; }
FN(void, nativePauseAnimation)(ARGS, jint index) { if (model(index)) models[index].paused = 1; }
FN(void, nativeResumeAnimation)(ARGS, jint index) { if (model(index)) models[index].paused = 0; }
FN(jboolean, nativeIsAnimationPaused)(ARGS, jint index) { return model(index) && models[index].paused; }
FN(void, nativeSetOverlayBlendWeight)(ARGS, jint index, jfloat weight) { if (model(index)) models[index].blend = weight; }
FN(jfloat, nativeGetOverlayBlendWeight)(ARGS, jint index) { return model(index) ? models[index].blend : 0; }
FN(jboolean, nativeIsOverlayModeEnabled)(ARGS, jint index) { return model(index) && models[index].base >= 0; }
FN(void, nativeSetAnimationSpeed)(ARGS, jint index, jfloat speed) { if (model(index)) models[index].speed = speed; }
FN(jfloat, nativeGetAnimationSpeed)(ARGS, jint index) { return model(index) ? models[index].speed : 0; }

FN(jint, nativeGetAnimationCurrentFrame)(ARGS, jint index) {
    return model(index) && models[index].active >= 0 ? (jint) models[index].frame : 0;
}

FN(jint, nativeGetAnimationTotalFrames)(ARGS, jint index) {
    return model(index) && models[index].active >= 0 ? models[index].anims[models[index].active].frames : 0;
}

FN(void, nativeSeekAnimation)(ARGS, jint index, jint frame) {
    if (model(index) && models[index].active >= 0 && frame >= 0 && frame < models[index].anims[models[index].active].frames) {
        models[index].frame = frame;
    }
}

FN(jstring, nativeGetAnimAudioPath)(ARGS, jint index, jint anim_index) { return audio_path(env, anim(index, anim_index)); }

FN(void, nativeEnableRandomPlayback)(ARGS, jint index, jboolean enabled) { if (model(index)) models[index].random_enabled = enabled; }
FN(jboolean, nativeIsRandomPlaybackEnabled)(ARGS, jint index) { return model(index) && models[index].random_enabled; }

FN(void, nativeAddRandomAnimIndex)(ARGS, jint index, jint anim_index) {
    if (anim(index, anim_index) && models[index].random_count < MAX_ITEMS) models[index].random[models[index].random_count++] = anim_index;
}

FN(void, nativeClearRandomAnimIndices)(ARGS, jint index) { if (model(index)) models[index].random_count = 0; }

FN(jintArray, nativeGetRandomAnimIndices)(ARGS, jint index) {
    int count = model(index) ? models[index].random_count : 0;
    jintArray result = (*env)->NewIntArray(env, count);
    if (count > 0) (*env)->SetIntArrayRegion(env, result, 0, count, models[index].random);
    return result;
}

FN(void, nativeAnimPlaylistAdd)(ARGS, jint index, jint anim_index) {
    if (anim(index, anim_index) && models[index].playlist_size < MAX_ITEMS) models[index].playlist[models[index].playlist_size++] = anim_index;
}

FN(void, nativeAnimPlaylistClear)(ARGS, jint index) {
    if (model(index)) models[index].playlist_size = models[index].playlist_index = models[index].playlist_playing = 0;
}

FN(jboolean, nativeAnimPlaylistIsPlaying)(ARGS, jint index) { return model(index) && models[index].playlist_playing; }
FN(jint, nativeAnimPlaylistCurrentIndex)(ARGS, jint index) { return model(index) ? models[index].playlist_index : 0; }
FN(jint, nativeAnimPlaylistSize)(ARGS, jint index) { return model(index) ? models[index].playlist_size : 0; }

FN(void, nativeAnimPlaylistResume)(ARGS, jint index) {
    Model *m = model(index);
    if (m == NULL || m->playlist_size == 0) return;
    m->playlist_playing = 1;
    if (m->active != m->playlist[m->playlist_index]) activate(env, self, index, m->playlist[m->playlist_index]);
}

FN(void, nativeAnimPlaylistPause)(ARGS, jint index) { if (model(index)) models[index].playlist_playing = 0; }
FN(void, nativeAnimPlaylistStop)(ARGS, jint index) { if (model(index)) models[index].playlist_playing = models[index].playlist_index = 0; }

FN(void, nativePlayAudio)(ARGS, jstring path) { state.audio_playing = keep_file(env, &state.audio, path); }
FN(void, nativeStopAudio)(ARGS) { state.audio_playing = 0; }
FN(void, nativePauseAudio)(ARGS) { state.audio_playing = 0; }
FN(void, nativeResumeAudio)(ARGS) { state.audio_playing = state.audio != NULL && access(state.audio, R_OK) == 0; }
FN(jboolean, nativeIsAudioPlaying)(ARGS) { return state.audio_playing; }
FN(void, nativeSetAudioVolume)(ARGS, jfloat volume) { state.volume = volume; }
FN(void, nativeFeedLipSyncAudio)(ARGS, jfloatArray audio, jint num_interleaved) {}
FN(void, nativeFlushLipSync)(ARGS) {}

FN(void, nativeLipSyncPlaylistAdd)(ARGS, jstring path) { if (lip_size < MAX_ITEMS) lip_list[lip_size++] = copy(env, path); }
FN(void, nativeLipSyncPlaylistClear)(ARGS) { clear_lip_list(); }
FN(jboolean, nativeLipSyncPlaylistIsPlaying)(ARGS) { return lip_playing; }
FN(jint, nativeLipSyncPlaylistCurrentIndex)(ARGS) { return lip_index; }
FN(jint, nativeLipSyncPlaylistSize)(ARGS) { return lip_size; }

FN(jstring, nativeLipSyncPlaylistGet)(ARGS, jint index) {
    return index >= 0 && index < lip_size ? (*env)->NewStringUTF(env, lip_list[index]) : NULL;
}

FN(void, nativeLipSyncPlaylistStart)(ARGS) { lip_index = 0; lip_playing = lip_size > 0; }
FN(void, nativeLipSyncPlaylistPause)(ARGS) { lip_playing = 0; }
FN(void, nativeLipSyncPlaylistResume)(ARGS) { lip_playing = lip_size > 0; }
FN(void, nativeLipSyncPlaylistStop)(ARGS) { lip_playing = lip_index = 0; }
