package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;

/** Answer of the asynchronous request, on the main thread. */
public interface UpdateVCardInfoCallback {

    void onPostExecute(ResUpdateVCardInfo res);

    void onCancelled();
}
