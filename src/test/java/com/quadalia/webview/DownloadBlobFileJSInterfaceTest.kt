/*
 * Checks how a blob's base64 data URL is saved to the Downloads collection and announced, using
 * Robolectric's content resolver, notification manager and toast shadows. It also checks the
 * script getBase64StringFromBlobUrl builds. download() passes a fixed data URL, drains the main
 * looper so posted work runs, and returns the file name from the single recorded insert. Each test
 * then reads the toast, the notifications or the bytes written.
 */
package com.quadalia.webview

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
class DownloadBlobFileJSInterfaceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Re-read on each access, so it reflects what has been posted by then.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The first row inserted into Robolectric's media provider. */
    private val row = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1)

    /** The page's part: hands the blob's data URL to the object it knows as Android. */
    private fun download(): String {
        DownloadBlobFileJSInterface(app).getBase64FromBlobData("data:text/plain;base64,SGVsbG8=", "text/plain")
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one insert was made.
        return shadowOf(app.contentResolver).insertStatements.single().contentValues
            .getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
    }

    @Test
    fun blobDataIsSavedInDownloadsAndTheUserIsTold() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val name = download()
        assertEquals("Hello", app.contentResolver.openInputStream(row)!!.readBytes().decodeToString())
        // The name ends in .txt for the text/plain type given.
        assertTrue(name, Regex("""\d{8}_\d\d\.\d\d\.\d{4}\.txt""").matches(name))
        // The toast and the notification both give the Downloads URI's path plus the file name.
        val path = MediaStore.Downloads.EXTERNAL_CONTENT_URI.path + "/" + name
        assertEquals("File is uploaded to $path", ShadowToast.getTextOfLatestToast())
        val notification = notifications.single()
        assertEquals("File Download", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("The file is saved in $path", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification opens the file through the app's own provider, and its PendingIntent is
        // immutable.
        assertEquals("content://com.quadalia.provider/media_downloads/$name",
            shadowOf(notification.contentIntent).savedIntent.data.toString())
        assertTrue(shadowOf(notification.contentIntent).isImmutable)
    }

    @Test
    fun withoutNotificationPermissionOnlyTheToastTells() {
        // Without the POST_NOTIFICATIONS grant, no notification appears but the toast still does.
        download()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File is uploaded to "))
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aFailedWriteSaysSo() {
        // Writes to the first row throw, so saving fails after the insert.
        shadowOf(app.contentResolver).registerOutputStream(row, object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
        })
        download()
        assertEquals("Failed to upload file", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anyOtherUrlGetsTheConsoleMessage() {
        // An https URL gets a script that only logs to the console.
        assertEquals("javascript: console.log('It is not a Blob URL');",
            DownloadBlobFileJSInterface.getBase64StringFromBlobUrl("https://example.org/a.txt", "text/plain"))
    }

    @Test
    fun theBlobUrlAndMimeTypeAreEscapedInTheScript() {
        val script = DownloadBlobFileJSInterface.getBase64StringFromBlobUrl("blob:https://example.org/it's", "text/x'y")
        assertTrue(script, script.contains("xhr.open('GET', 'blob:https://example.org/it\\u0027s', true);"))
        assertTrue(script, script.contains("Android.getBase64FromBlobData(base64data, 'text/x\\u0027y');"))
    }
}
