/*
 * Base class of StoreFragment that holds the ResourceImportViewModel, two activity-result
 * launchers for picking an image and a file, a lazily built loading dialog, and the options menu
 * that opens editors, lists and pickers. importFromUri reads a text file from a Uri and hands its
 * trimmed content to the static importShareCode, which routes on a four-character prefix to a
 * dialog or, for "ICC:", launches an avatar download job tied to a loading dialog. The constructor
 * casts itself to StoreFragment, so any subclass that is not one throws ClassCastException on
 * construction. Progress observation starts in onAppReady.
 */
package app.download;

import app.coroutines.JobOwner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;

import androidx.appcompat.view.SupportMenuInflater;
import app.support.CallbackObserver;
import androidx.activity.result.ActivityResultLauncher;
import app.browser.ErrorToastCoroutine;
import app.coroutines.BlockHolder;
import app.contract.ImagePickContract;
import app.filebrowser.FilePickContract;
import app.flow.LambdaDispatcher;
import app.live2d.AvatarModelEditFragment;
import app.llm.ui.LlmEditDialog;
import app.main.ui.PositionProvider;
import app.support.ToastUtil;
import app.tokenizer.LogUtils;
import app.tts.ui.LocalTtsEditDialog;
import app.tts2.EngineListFragment;
import app.tts4.Live2dListFragment;
import app.tts4.LlmListFragment;
import app.tts4.ModelDownloadFragment;
import app.tts4.TtsPickerDialog;
import app.ui.BaseMenuFragment;
import app.ui.BaseViewModel;
import app.util.AppUtils;
import codec.EncodingCheck;
import codec.TextDecoder;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import dialogs.LoadingDialog;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.login2.SpeakerAddDialog;
import app.filebrowser.FilePickConfig;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import ltd.finelink.chat.ui.browser.OfficialViewActivity;
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog;

public abstract class CharacterHostFragment extends BaseMenuFragment implements PositionProvider {
    public static final int DEFAULT_POSITION;
    /**
     * The owner lazy yields this fragment, so this view model lives in the fragment's own store,
     * whereas importShareCode asks the activity's ViewModelProvider; the two are separate
     * instances.
     */
    public final ViewModelLazy viewModel;
    public final ActivityResultLauncher imageLauncher;
    public final ActivityResultLauncher fileLauncher;
    public final Lazy loadingDialog;

    @Override
    public final Integer getPosition() {
        // Bundle.getInt gives 0 when the "position" key is missing; null comes back only when the
        // fragment has no arguments at all.
        Bundle Y = this.getArguments();
        if (Y != null) {
            return Y.getInt("position");
        }
        return null;
    }

    static {
        DEFAULT_POSITION = 0;
    }

    public CharacterHostFragment() {
        super(2131492979);
        final Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> this);
        final StoreFragment host = (StoreFragment) this;
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ResourceImportViewModel.class), () -> ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore(), new CreationExtrasProvider(ownerLazy), new FragmentViewModelFactory(host, ownerLazy));
        final ImagePickContract imageContract = new ImagePickContract();
        final FilePickCallback imageCallback = new FilePickCallback(host, 0);
        // registerForActivityResult has to run before the fragment is created, which is why both
        // launchers are registered in the constructor; FilePickCallback mode 0 receives the image
        // result and mode 1 the file result.
        this.imageLauncher = this.registerForActivityResult(imageContract, imageCallback);
        final FilePickContract fileContract = new FilePickContract();
        final FilePickCallback fileCallback = new FilePickCallback(host, 1);
        this.fileLauncher = this.registerForActivityResult(fileContract, fileCallback);
        // Nothing is built until getLoadingDialog is first called.
        this.loadingDialog = LazyKt.lazy(new DialogAction(this, 4));
    }

    @Override
    public final void onAppReady() {
        final LiveData progress = this.getViewModel().getProgress();
        // With the fragment as lifecycle owner, LiveData stops delivering progress once the
        // fragment is destroyed.
        progress.observe(this, new CallbackObserver(12, new LambdaDispatcher(this, 22)));
    }

    @Override
    public final void onMenuCreated(final Menu menu) {
        new SupportMenuInflater(requireContext()).inflate(2131623960, menu);
    }

    @Override
    public final void onMenuItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        final int itemId = item.getItemId();
        // Menu ids are resource ids; the "upStore" event carries an empty string as its payload.
        if (itemId == 2131296932) {
            LiveEventBus.get("upStore").post("");
        }
        else if (itemId == 2131296881) {
            // Every editor opened from this menu gets id 0: as a constructor argument for the
            // dialogs, or as an "id" argument below, a long for AvatarModelEditFragment and an int
            // for SpeakerAddDialog.
            LogUtils.bindToFragment(this, new LlmEditDialog(0L));
        }
        else if (itemId == 2131296910) {
            final ActivityResultLauncher flauncher = this.imageLauncher;
            Intrinsics.checkNotNullParameter(flauncher, "<this>");
            // The image contract is launched with null as its input.
            flauncher.launch(null);
        }
        else if (itemId == 2131296909) {
            // The file pick of ViewBindingFactory mode 0: the document picker for share codes,
            // archives and character cards.
            final Function1<FilePickConfig, Unit> input = config -> {
                // Only these five extensions can be chosen; the result reaches FilePickCallback
                // mode 1, registered in the constructor.
                config.mode = 1;
                config.allowExtensions = new String[]{"txt", "ird", "irz", "zip", "png"};
                return Unit.INSTANCE;
            };
            this.fileLauncher.launch(input);
        }
        else if (itemId == 2131296879) {
            LogUtils.bindToFragment(this, new CharacterEditDialog(0L));
        }
        else if (itemId == 2131296878) {
            final AvatarModelEditFragment f = new AvatarModelEditFragment();
            final Bundle bundle = new Bundle();
            bundle.putLong("id", 0L);
            f.setArguments(bundle);
            LogUtils.bindToFragment(this, f);
        }
        else if (itemId == 2131296880) {
            LogUtils.bindToFragment(this, new LocalTtsEditDialog(0L));
        }
        else if (itemId == 2131296903) {
            LogUtils.bindToFragment(this, new EngineListFragment());
        }
        else if (itemId == 2131296882) {
            // The voice-clone dialog; SpeakerEditFragment is the same dialog a second time.
            final SpeakerAddDialog adapter = new SpeakerAddDialog();
            final Bundle bundle2 = new Bundle();
            bundle2.putInt("id", 0);
            adapter.setArguments(bundle2);
            LogUtils.bindToFragment(this, adapter);
        }
        else if (itemId == 2131296886) {
            // Opens an in-app page whose address comes from a string resource, passed as the "url"
            // extra.
            final Intent intent = new Intent(this.requireContext(), OfficialViewActivity.class);
            intent.putExtra("url", this.getString(2131886673));
            this.startActivity(intent);
        }
    }

    public final ResourceImportViewModel getViewModel() {
        return (ResourceImportViewModel)this.viewModel.getValue();
    }

    public final LoadingDialog getLoadingDialog() {
        return (LoadingDialog)this.loadingDialog.getValue();
    }

    public final void importFromUri(final Uri uri) {
        try {
            // A failed open is raised by throwOnFailure before reading begins; rethrow below lets
            // checked IOExceptions escape without a throws clause.
            final Object s = AppUtils.openInputStreamSafe(this.requireContext(), uri);
            ResultKt.throwOnFailure(s);
            final Closeable closeable = (Closeable)s;
            Throwable t = null;
            try {
                // The file content is joined into one line without separators
                final InputStream stream = (InputStream)closeable;
                final StringBuilder builder = new StringBuilder();
                final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                while (true) {
                    final String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                reader.close();
                final String string = builder.toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                // Trimming strips surrounding whitespace so the prefix test sees the first real
                // characters; e.g. lines "  IRM:ab" and "c " join to "  IRM:abc " and trim to
                // "IRM:abc".
                final String trim = StringsKt.trim(string).toString();
                importShareCode(this.requireActivity(), trim);
            }
            catch (Throwable t2) {
                t = t2;
                throw t2;
            }
            finally {
                // Keeps a read error as the primary exception and attaches any close failure to
                // it.
                CloseableKt.closeFinally(closeable, t);
            }
        }
        catch (Throwable t3) {
            throw rethrow(t3);
        }
    }

    /**
     * The one share-code path: the .ird file, the picker's text and the web page's bridge. The
     * four-character prefix picks the dialog; "ICC:" downloads a character's avatar.
     */
    public static void importShareCode(final FragmentActivity activity, final String trim) {
        // Prefixes are matched case-sensitively (ignoreCase is false) in this order; input shorter
        // than four characters matches none and only gets the toast, so stripPrefixAndDecode is
        // reached only with at least four characters.
        if (StringsKt.startsWith(trim, "IRM:", false)) {
            // Each list or picker dialog gets the payload after the prefix; e.g. "IRV:xyz" opens
            // ModelDownloadFragment with "xyz" when that text is not detected as encoded.
            AppUtils.showDialog(activity, new TtsPickerDialog(stripPrefixAndDecode(trim)));
        }
        else if (StringsKt.startsWith(trim, "IRV:", false)) {
            AppUtils.showDialog(activity, new ModelDownloadFragment(stripPrefixAndDecode(trim)));
        }
        else if (StringsKt.startsWith(trim, "IRL:", false)) {
            AppUtils.showDialog(activity, new LlmListFragment(stripPrefixAndDecode(trim)));
        }
        else if (StringsKt.startsWith(trim, "IRC:", false)) {
            AppUtils.showDialog(activity, new Live2dListFragment(stripPrefixAndDecode(trim)));
        }
        else if (StringsKt.startsWith(trim, "ICC:", false)) {
            final LoadingDialog loadingDialog = new LoadingDialog(activity);
            // Obtained from the activity's ViewModelProvider, so the job belongs to the activity's
            // view model rather than to any one fragment.
            final ResourceImportViewModel viewModel = new ViewModelProvider(activity).get(ResourceImportViewModel.class);
            // Cancelling the dialog cancels the view model's import jobs.
            loadingDialog.setOnCancelListener(d -> kotlinx.coroutines.JobKt.cancelChildren(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel).getCoroutineContext(), (java.util.concurrent.CancellationException) null));
            // The dialog is on screen before the job starts, so the onFinally dismissal has a
            // shown dialog to close.
            loadingDialog.show();
            final String arg = stripPrefixAndDecode(trim);
            final Function0<Unit> appModules = () -> { loadingDialog.dismiss(); return Unit.INSTANCE; };
            final JobOwner coroutine = BaseViewModel.launch(viewModel, null, new AvatarDownloadJob(arg, viewModel, null), 15);
            final ActionLauncher launcher = new ActionLauncher(appModules, null);
            // When the job ends, either way, it dismisses the loading dialog through
            // ActionLauncher, a block without a value as onFinally takes.
            coroutine.onFinally = new BlockHolder(coroutine, null, launcher);
            final ErrorToastCoroutine errorHandler = new ErrorToastCoroutine(4, null);
            // On failure the error goes to ErrorToastCoroutine.
            coroutine.onError = new BlockHolder(coroutine, null, errorHandler);
        }
        else {
            ToastUtil.show(activity, 2131886277);
        }
    }

    // Drops the four-character type prefix and decodes the payload when it is encoded
    public static String stripPrefixAndDecode(final String arg) {
        // Needs at least four characters: a string of exactly four gives an empty payload, a
        // shorter one makes substring throw StringIndexOutOfBoundsException.
        final String substring = arg.substring(4);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        if (EncodingCheck.isEncoded(substring)) {
            // An encoded payload is decoded with TextDecoder and then percent-decoded by
            // Uri.decode; a payload not detected as encoded is returned as is, without
            // percent-decoding.
            final String decoded = Uri.decode(TextDecoder.decode(substring, TextDecoder.DEFAULT_CHARSET));
            Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
            return decoded;
        }
        return substring;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
