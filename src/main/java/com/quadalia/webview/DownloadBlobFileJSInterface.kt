/*
 * Saves blob downloads from a WebView. getBase64StringFromBlobUrl builds a javascript: URL that
 * fetches the blob with XMLHttpRequest, reads it as a data URL and hands it back through the
 * object exposed to the page as Android, reaching getBase64FromBlobData. That call decodes the
 * Base64 payload and names the file from eight random digits, the date and an extension. It writes
 * the file to Downloads through MediaStore on Android 10 and later, or straight into the public
 * directory before that. Two private listener objects report the result with a toast and, on
 * success, a notification carrying a view intent for the saved path.
 */
package com.quadalia.webview

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.icu.text.SimpleDateFormat
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.Random

class DownloadBlobFileJSInterface(private val mContext: Context) {

    companion object{
        /**
         * Each generated name prefix is LENGTH characters drawn from DIGITS, for example
         * "40718263".
         */
        private const val LENGTH: Int = 8
        private const val DIGITS = "0123456789"
        fun getBase64StringFromBlobUrl(blobUrl: String, mimeType: String): String {

            // Both values are escaped before being spliced into single-quoted JavaScript strings,
            // so a quote or backslash in them cannot end the literal early.
            val jsBlobUrl = escapeJsString(blobUrl)
            val jsMimeType = escapeJsString(mimeType)
            // The check uses the unescaped URL; any non-blob URL gets a script that only logs to
            // the console.
            return if (blobUrl.startsWith("blob")) {
                "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + jsBlobUrl + "', true);" +
                        "xhr.setRequestHeader('Content-type', '" + jsMimeType + "');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobFile = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobFile);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            Android.getBase64FromBlobData(base64data, '" + jsMimeType + "');" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();"

            } else {
                "javascript: console.log('It is not a Blob URL');"
            }
        }

        private fun escapeJsString(value: String): String {
            val sb = StringBuilder(value.length)
            for (c in value) {
                if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c in ":/.-_") {
                    sb.append(c)
                } else {
                    // Locale.ROOT keeps the hex digits ASCII whatever the device locale is.
                    sb.append(String.format(Locale.ROOT, "\\u%04x", c.code))
                }
            }
            return sb.toString()
        }

        fun generateRandomString(): String {
            val sb = StringBuilder(LENGTH)
            val random = Random()
            for (i in 0 until LENGTH) {
                sb.append(DIGITS[random.nextInt(DIGITS.length)])
            }
            return sb.toString()
        }
    }


    /**
     * The page's script calls this with the data URL string and the MIME type it was given in
     * getBase64StringFromBlobUrl.
     */
    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String, mimeType: String) = convertToFileAndProcess(base64Data, mimeType)

    private fun convertToFileAndProcess(base64: String, mimeType: String) {
        val currentDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())
        val fileExtension = getFileExtensionFromMimeType(mimeType)
        // The name has the shape <8 digits>_<dd.MM.yyyy> plus an extension, e.g. ".pdf" for
        // application/pdf; when MimeTypeMap knows no extension, the dot is left out too.
        val fileName = generateRandomString() + "_" + currentDate + (fileExtension?.let { ".$it" } ?: "")

        // Strip the data URL prefix; the MIME type is matched literally
        val fileBytes = Base64.decode(base64.replaceFirst(Regex.fromLiteral("data:$mimeType;base64,"), ""), Base64.DEFAULT)

        // Q is API 29, where MediaStore.Downloads and RELATIVE_PATH first exist; older versions
        // write to the public Downloads directory by File path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveFileToMediaStore(mimeType, fileName, fileBytes)
        } else {
            saveFileToDownloadsDir(fileBytes, fileName, mimeType)
        }
    }

    /**
     * Returns null for a null MIME type and also when MimeTypeMap has no extension for it.
     */
    private fun getFileExtensionFromMimeType(mimeType: String?): String? {
        mimeType?.let {
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
        }
        return null
    }

    private fun saveFileToDownloadsDir(data: ByteArray, fileName: String, mimeType: String) {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // FileOutputStream replaces any existing file with the same name; the random prefix makes
        // such a clash unlikely.
        val file = File(downloadsDir, fileName)

        try {
            // use closes the stream even when write throws, and any exception in this block,
            // including one from the success listener, goes to the error listener.
            FileOutputStream(file).use { outputStream ->
                outputStream.write(data)
                outputStream.flush()
            }
            mDownloadFileSuccessListener.downloadFileSuccess(file.absolutePath)
        } catch (e: Exception) {
            mDownloadFileErrorListener.downloadFileError(e)
        }
    }

    /**
     * On success it shows a long toast with the path, then posts the notification.
     */
    private val mDownloadFileSuccessListener = object : DownloadFileSuccessListener {
        override fun downloadFileSuccess(absolutePath: String) {
            Toast.makeText(mContext, "File is uploaded to $absolutePath", Toast.LENGTH_LONG).show()
            showDownloadCompleteNotification(absolutePath)
        }

        override fun showDownloadCompleteNotification(filePath: String) {

            // The id is fixed, so each new download notification replaces the previous one.
            val notificationId = 1
            val builder = NotificationCompat.Builder(mContext, "download_channel")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("File Download")
                .setContentText("The file is saved in $filePath")
                .setAutoCancel(true)

            val notificationManager = NotificationManagerCompat.from(mContext)

            // Channels are needed from API 26; creating one that already exists with the same id
            // leaves it as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "download_channel",
                    "Download Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }

            val openFileIntent = Intent(Intent.ACTION_VIEW).apply {
                val file = File(filePath)
                // getUriForFile needs a FileProvider registered under the authority
                // "<package>.provider" whose paths cover this file, and throws
                // IllegalArgumentException otherwise.
                val uri = FileProvider.getUriForFile(
                    mContext,
                    "${mContext.packageName}.provider",
                    file
                )
                // The data is typed as a directory instead of the file's own MIME type.
                setDataAndType(uri, DocumentsContract.Document.MIME_TYPE_DIR)
                // Lets the app that handles the intent read the content URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            val pendingIntent = PendingIntent.getActivity(
                mContext,
                0,
                openFileIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            builder.setContentIntent(pendingIntent)

            // The notification is posted only when POST_NOTIFICATIONS is granted; otherwise only
            // the toast appears.
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(notificationId, builder.build())
            }
        }
    }

    private fun saveFileToMediaStore(mimeType: String, filename: String, fileBytes: ByteArray) {
        // The RELATIVE_PATH of Downloads places the new row in the shared Download folder under
        // the given display name and MIME type.
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }

        val resolver = mContext.contentResolver
        // insert can return null; then nothing is written and neither listener is called.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

        uri?.let {
            try {
                // openOutputStream can return null, in which case the block writes nothing and
                // reports nothing.
                resolver.openOutputStream(it).use { outputStream ->
                    if (outputStream != null) {
                        outputStream.write(fileBytes)
                        outputStream.flush()
                        outputStream.close()
                        // The reported string is the collection URI's path joined with the file
                        // name, not a file-system path.
                        mDownloadFileSuccessListener.downloadFileSuccess(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI.path + "/" + filename
                        )
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught in this branch.
                mDownloadFileErrorListener.downloadFileError(e)
            }
        }
    }

    /**
     * On failure it shows a short toast and prints the stack trace.
     */
    private val mDownloadFileErrorListener = object: DownloadFileErrorListener {
        override fun downloadFileError(exception: Exception) {
            Toast.makeText(mContext, "Failed to upload file", Toast.LENGTH_SHORT).show()
            exception.printStackTrace()
        }
    }

    /**
     * Callbacks for a finished write: one receives the saved path, the other builds the
     * notification for it.
     */
    interface DownloadFileSuccessListener {
        fun downloadFileSuccess(absolutePath: String)
        fun showDownloadCompleteNotification(filePath: String)
    }

    interface DownloadFileErrorListener {
        fun downloadFileError(exception: Exception)
    }
}
