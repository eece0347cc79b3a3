package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS06002;

/** Answer of the asynchronous request, on the main thread. */
public interface S06002Callback {

    void onPostExecute(ResS06002 res);

    void onCancelled();
}
