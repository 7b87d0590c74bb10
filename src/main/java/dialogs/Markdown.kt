package dialogs

import android.content.Context
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin

/** The markdown text rendered for a TextView. */
fun sanitizeMarkdown(context: Context, content: String): CharSequence =
    Markwon.builder(context).usePlugin(TablePlugin.create(context)).build().toMarkdown(content)
