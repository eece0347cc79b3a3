package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS06001;

/** Answer of the asynchronous request, on the main thread. */
public interface S06001Callback {

    void onPostExecute(ResS06001 res);

    void onCancelled();
}
