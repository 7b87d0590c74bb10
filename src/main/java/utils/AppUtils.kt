/*
 * Forwards to the app's extension functions for dialog height and retried HTTP calls, and turns a
 * response into its body text, with a missing body giving an empty string.
 */
package utils

import androidx.fragment.app.DialogFragment
import app.http.newCallResponse
import app.utils.setDialogHeight
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object AppUtils {
    fun setDialogHeight(fragment: DialogFragment, height: Int) = fragment.setDialogHeight(height)

    suspend fun newCallResponse(client: OkHttpClient, retries: Int, config: Request.Builder.() -> Unit): Response =
        client.newCallResponse(retries, config)

    /** The body as text; the response is closed. */
    fun text(response: Response): String = response.use { it.body?.string().orEmpty() }
}
