// Stand-in for the screenshot library's copy of the support library's ModernAsyncTask: runs
// doInBackground off the main thread and onPostExecute on it, through android.os.AsyncTask.
package android.support.v4.content;

import android.os.AsyncTask;

public abstract class ScreenShotModernAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
