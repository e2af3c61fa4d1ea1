/*
 * Drives the goods picker that a chat's extend menu opens, through Robolectric. The test opens the
 * picker with the menu's intent, pages it with a bottom pull and searches by typing and firing the
 * keyboard's search action. It then picks a row, confirms in the dialog and hands the picker's
 * result back to the chat, which shows and sends a goods message. Every list count is the header
 * row plus the goods rows, so 1 + 10 is one header and ten goods. The chat, the menu intent,
 * opening, pulling and text lookup come from helpers shared with PhraseTest and MainActivityTest.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.EaseBeanList;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.PhraseTest.chat;
import static com.norvitor.adrnews.project.activity.PhraseTest.lastSent;
import static com.norvitor.adrnews.project.activity.PhraseTest.lastShown;
import static com.norvitor.adrnews.project.activity.PhraseTest.menu;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.pull;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods from the chat's extend menu: paged, searched, one recommended to the patient. The list's first row is the header of category tiles. */
@RunWith(RobolectricTestRunner.class)
public class CommodityTest {

    /** The name of the goods at this place in the list, under the header of category tiles. */
    private static String name(ListView list, int position) {
        // Adding getHeaderViewsCount shifts the index past the category header, so position 0 is
        // the first goods row and not the header.
        return ((EaseBeanList) list.getItemAtPosition(list.getHeaderViewsCount() + position)).getGoodsName();
    }

    private static void search(EaseCommodityListActivity goods, String words) {
        // The search box is looked up again on each call, so the helper works on whatever picker
        // it is given.
        EditText box = (EditText) goods.findViewById(R.id.searchEdit);
        box.setText(words);
        // Delivers the search editor action after setting the text, the way the keyboard's search
        // key submits the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theGoodsArePagedAndSearchedAndOneIsRecommendedToThePatient() throws Exception {
        ChatActivity chat = chat("晴天");
        Intent intent = menu(chat, "商品");
        EaseCommodityListActivity goods = open(EaseCommodityListActivity.class, intent);
        ListView list = (ListView) goods.findViewById(R.id.listView);
        // The first page is the header plus ten goods.
        waitFor("the first page", () -> list.getCount() == 1 + 10);
        pull((SwipyRefreshLayout) goods.findViewById(R.id.mSwipeRefreshLayout), SwipyRefreshLayoutDirection.BOTTOM);
        // The bottom pull appends two more goods, 10 + 2 = 12, so goods index 11 is the last one
        // added.
        waitFor("the next page", () -> list.getCount() == 1 + 12);
        assertEquals("葡萄籽胶囊 90粒", name(list, 11));

        search(goods, "面膜");
        // Each search replaces the rows instead of adding to them: one goods for this word, then
        // two for the next.
        waitFor("the search", () -> list.getCount() == 1 + 1);
        search(goods, "防晒");
        waitFor("the search", () -> list.getCount() == 1 + 2);
        assertEquals("物理防晒乳 SPF50+ 40ml", name(list, 0));
        // The clear button next to the box should empty the text, which the next line checks.
        goods.findViewById(R.id.delete_search).performClick();
        assertEquals("", ((EditText) goods.findViewById(R.id.searchEdit)).getText().toString());

        // Position 1 + 1 counts the header, so this is the second search result, and the name sent
        // later is that row's goods. getChildAt works here because the list has not scrolled, so
        // the child index equals the adapter position.
        list.performItemClick(list.getChildAt(1 + 1), 1 + 1, 1 + 1);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定把它们推荐您的粉丝吗？"));
        // Confirming finishes the picker with result code 3060, which the next two lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        assertTrue(goods.isFinishing());
        assertEquals(3060, shadowOf(goods).getResultCode());
        // Robolectric does not deliver results by itself, so the picker's code and data are passed
        // to the chat with the same intent that started it.
        shadowOf(chat).receiveResult(intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // The chat shows the message as "商品：" followed by the goods name, and the next lines check
        // that the sent JSON has msgtype "goods" and goodsId 209.
        waitFor("the goods sent", () -> "商品：户外防晒喷雾 SPF30 150ml".equals(lastShown("wx_p1002")));
        assertEquals("goods", lastSent("wx_p1002").get("msgtype").asText());
        assertEquals(209, lastSent("wx_p1002").get("goodsId").asInt());
    }

    @Test
    public void aSearchWithoutResultsSaysThereAreNoMoreGoods() throws Exception {
        // Builds the chat, its menu intent and the picker in one line, since this test never
        // returns a result to the chat.
        EaseCommodityListActivity goods = open(EaseCommodityListActivity.class, menu(chat("晴天"), "商品"));
        ListView list = (ListView) goods.findViewById(R.id.listView);
        waitFor("the first page", () -> list.getCount() == 1 + 10);
        search(goods, "隆鼻");
        // A word with no hits leaves only the header row, 1 + 0.
        waitFor("the search", () -> list.getCount() == 1 + 0);
        // The empty result also brings up a notice, found by its text anywhere in the window.
        waitFor("the notice", () -> withText(goods.getWindow().getDecorView(), "没有更多商品") != null);
    }
}
