/*
 * Imports a character card from a PNG as a coroutine body that carries the Uri and the
 * ResourceImportViewModel used to parse it. The stream is copied to a temporary file in the cache
 * folder and its chunks are read. The first tEXt chunk keyed "chara" whose text parses into a
 * character wins: the text is decoded when it looks encoded, the PNG is copied to the cover folder
 * under the character's id, and the character is stored with that copy as its avatar. One toast
 * reports success, another that nothing was imported.
 */
package app.download;

import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.context.AppContextKt;
import app.database.AppContainer;
import app.support.AudioFileStore;
import app.support.ToastUtil;
import app.tokenizer.PrefsReader;
import app.util.AppUtils;
import codec.EncodingCheck;
import codec.TextDecoder;

import ar.com.hjg.pngj.PngReader;
import ar.com.hjg.pngj.chunks.PngChunk;
import ar.com.hjg.pngj.chunks.PngChunkTextVar;

public final class CharacterCardImporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final ResourceImportViewModel viewModel;

    public CharacterCardImporter(final Uri uri, final ResourceImportViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Each run gets a fresh instance with the same Uri and view model; the scope argument is
        // ignored.
        return new CharacterCardImporter(this.uri, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CharacterCardImporter)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(o);
            // openInputStreamSafe gives a Result-style value; throwOnFailure rethrows its failure,
            // so an unreadable Uri ends the coroutine before any file is written.
            final Object open = AppUtils.openInputStreamSafe(AppContextKt.getAppContext(), this.uri);
            ResultKt.throwOnFailure(open);
            final Closeable closeable = (Closeable)open;
            final ResourceImportViewModel viewModel = this.viewModel;
            boolean imported = false;
            Throwable error = null;
            try {
                final InputStream inputStream = (InputStream)closeable;
                final AudioFileStore store = AudioFileStore.INSTANCE;
                final File cacheDir = AppContextKt.getAppContext().getCacheDir();
                Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                // The temporary name is fixed, so each import overwrites the copy left by the one
                // before.
                final File c = store.getFile(cacheDir, "import_tmp.png");
                AudioFileStore.copyToFile(inputStream, c);
                // Read the PNG chunks up to the image data to reach its text chunks
                final PngReader pngReader = new PngReader(c);
                final List chunks;
                // The reader is closed in finally even when reading the chunk list throws; only
                // the list is used afterwards.
                try {
                    chunks = pngReader.getChunksList().getChunks();
                } finally {
                    pngReader.close();
                }
                final ArrayList textChunks = new ArrayList<>();
                for (PngChunk chunk : (List<PngChunk>)chunks) {
                    // Ids are compared as exact strings, so only uncompressed tEXt chunks are
                    // searched; zTXt and iTXt chunks are skipped.
                    if (chunk.id.equals("tEXt")) {
                        textChunks.add(chunk);
                    }
                }
                final Iterator iterator = textChunks.iterator();
                while (iterator.hasNext()) {
                    final PngChunkTextVar textChunk = (PngChunkTextVar)iterator.next();
                    // A "chara" chunk whose text does not parse (parseCharacter returns null) is
                    // passed over and the search goes on with the next chunk.
                    if (Intrinsics.areEqual(textChunk.getKey(), "chara")) {
                        String e = textChunk.getVal();
                        if (EncodingCheck.isEncoded(e)) {
                            e = TextDecoder.decode(e, TextDecoder.DEFAULT_CHARSET);
                        }
                        Intrinsics.checkNotNull(e);
                        final ltd.finelink.chat.data.entities.Character character = ResourceImportViewModel.parseCharacter(viewModel, e);
                        if (character != null) {
                            // The cover file is named by the character's id, e.g. id 42 gives
                            // cover/42.png under the root directory, so a character with an id
                            // already imported overwrites that cover.
                            final File c2 = store.getFile(PrefsReader.getRootDir(AppContextKt.getAppContext()), "cover", character.getId() + ".png");
                            AudioFileStore.copyFile(c, c2);
                            character.setAvatar(c2.getAbsolutePath());
                            AppContainer.getDatabase().characterDao().insertAll(character);
                            ToastUtil.show(AppContextKt.getAppContext(), 2131886923);
                            // The temporary copy is deleted on both normal paths: here after the
                            // insert, and below when no chunk produced a character.
                            c.delete();
                            imported = true;
                            break;
                        }
                    }
                }
                if (!imported) {
                    c.delete();
                }
            }
            catch (Throwable e1) {
                // Recording the error lets closeFinally attach any close failure as suppressed
                // instead of hiding this one.
                error = e1;
                throw e1;
            }
            finally {
                CloseableKt.closeFinally(closeable, error);
            }
            if (!imported) {
                // Shown after the stream is closed; importShareCode shows the same string resource
                // for an unrecognised code.
                ToastUtil.show(AppContextKt.getAppContext(), 2131886277);
            }
            return Unit.INSTANCE;
        }
        catch (Throwable undeclared) {
            // Checked exceptions from copying or PNG reading leave the coroutine unchanged through
            // rethrow, so the caller's error handling sees the original exception.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
