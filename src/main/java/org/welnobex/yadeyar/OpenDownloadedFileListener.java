/*
 * Hands a downloaded file to another app for playback. The path is rebuilt the same way
 * DownloadClickListener saves it, from G.appDir and the row's URL, and the row's type picks the
 * MIME type.
 */
package org.welnobex.yadeyar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class OpenDownloadedFileListener implements View.OnClickListener {
    final DownloadBlock block;

    OpenDownloadedFileListener(DownloadBlock downloadBlock) {
        block = downloadBlock;
    }

    @Override
    public void onClick(View v) {
        File fileData = new File(G.appDir + G.toFileName(block.itemUrl, true));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Type "2" is opened as video; every other type is sent as audio/mpeg3.
        if (block.itemType.equals("2")) {
            intent.setDataAndType(Uri.fromFile(fileData), "video/*");
        } else {
            intent.setDataAndType(Uri.fromFile(fileData), "audio/mpeg3");
        }
        // setFlags replaces any flags already on the intent; NO_HISTORY keeps the player out of
        // the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        G.currentActivity.startActivity(intent);
    }
}
