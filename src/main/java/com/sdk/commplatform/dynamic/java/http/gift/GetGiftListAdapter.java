/*
 * Parses the gift list reply into a GiftList and hands it to onList, or calls onFailed for any
 * failed result. GetSubGiftListAdapter overrides these two hooks to reuse the same parsing for
 * another callback type.
 */
package com.sdk.commplatform.dynamic.java.http.gift;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.entry.GiftList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * The gifts the game offers: operResultCode, then one gift element (id, name) a gift.
 */
public class GetGiftListAdapter extends ReplyAdapter<IRequestCallBack> {
    public static final String PATH = "/tpf/i/getGiftList.action";

    /**
     * Created once per adapter, so every gift this instance parses is added to the same list.
     */
    private final GiftList list = new GiftList();
    private GiftList.Gift gift;

    public void send(String path, String query, IRequestCallBack callback) {
        send(null, path, query, null, callback);
    }

    /**
     * Casts the callback, so callers must pass a GetGiftListCallback unless a subclass overrides
     * this.
     */
    protected void onList(IRequestCallBack callback, GiftList list) {
        ((GetGiftListCallback) callback).getGiftListSuccess(list);
    }

    protected void onFailed(IRequestCallBack callback) {
        ((GetGiftListCallback) callback).getGiftListFailed();
    }

    @Override
    protected boolean read(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        // id and name fill the most recent gift, e.g. gift, id 7, name A, gift, id 8 gives two
        // gifts, 7/A and 8 with no name; an id or name before any gift is skipped.
        if ("gift".equals(name)) {
            gift = new GiftList.Gift();
            list.list.add(gift);
        } else if ("id".equals(name) && gift != null) {
            gift.id = parser.nextText();
        } else if ("name".equals(name) && gift != null) {
            gift.name = parser.nextText();
        }
        // Returning true for every element keeps the field map empty apart from operResultCode.
        return true;
    }

    @Override
    protected void succeeded(IRequestCallBack callback, Map<String, String> fields) {
        onList(callback, list);
    }

    @Override
    protected void failed(IRequestCallBack callback, int resultCode, Map<String, String> fields) {
        onFailed(callback);
    }
}
