/*
 * Sends one key-value update for a user id to the server and reports completion through a
 * listener. The constructor resolves the user id and builds both a Retrofit interface from the
 * stored base URL and a progress dialog. all then shows the dialog, posts the request, and
 * dismisses the dialog in either callback. onSuccess reads the listener only when the response
 * arrives, so the listener must be set by then.
 */
package com.norvitor.adrnews.project.db;

import android.content.Context;
import android.widget.Toast;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.UpdateAllRequestData;
import com.norvitor.adrnews.project.data.UpdateAllResponseData;
import com.norvitor.adrnews.project.net.UpdateAllNeInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class UpdateAll {
    private Context context;
    private String key;
    private String value;

    protected UserIdHelper userIdHelper;

    private Long cId;
    private UpdateAllNeInterface updateAllNeInterface;
    private JsonHttpHeader jsonHttpHeader_to = null;
    NorviTorProgressDialog progress;
    private UpdateOverListener over;

    public UpdateAll(Context context,String key,String value,Long cId) {
        this.context = context;
        this.key = key;
        this.value = value;
        userIdHelper = UserIdHelper.getInstance(context);
        // A null cId falls back to the first stored user id from UserIdHelper.
        this.cId = cId != null ? cId : userIdHelper.getFirstUserId();

        String baseUrl = HttpHelper.loadBaseHttpUrl(context);
        updateAllNeInterface = new CommRestAdapter<>(context, baseUrl, UpdateAllNeInterface.class).create();
        progress = new NorviTorProgressDialog(context);
    }

    public JsonHttpHeader all() {
        progress.show();
        updateAllNeInterface.updUserInfo(new JsonHttpEntity<>(context, "all", new UpdateAllRequestData(key, value, cId), true), new CommCallback<UpdateAllResponseData>(context, UpdateAllResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, UpdateAllResponseData response) {
                progress.dismiss();
                if (over != null) {
                    over.updateOver();
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {
                progress.dismiss();
                Toast.makeText(context, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                if (jsonHttpHeader != null && !"".equals(jsonHttpHeader)) {
                    jsonHttpHeader_to = jsonHttpHeader;
                } else {
                    // If there is no header and no network, a new header carrying an exception
                    // message is stored; if there is no header but the network is up, nothing is
                    // stored.
                    if (!NetUtils.getNetState(context)) {
                        JsonHttpHeader jh = new JsonHttpHeader();
                        jh.setException("无法连接到服务器");
                        jsonHttpHeader_to = jh;
                    }
                }
            }
        });
        // With Retrofit's callback form the request completes later, so this returns whatever an
        // earlier failure stored, which is null on the first call.
        return jsonHttpHeader_to;
    }


    public void setUpdateOverListener(UpdateOverListener over) {
        this.over = over;
    }

    public static interface UpdateOverListener {
        public void updateOver();
    }
}
