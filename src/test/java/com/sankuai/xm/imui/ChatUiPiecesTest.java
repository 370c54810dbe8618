/*
 * Tests for chat UI parts, each built directly and checked by its output. They cover the text
 * chain that turns emoji codes and mention markup into spans, and the option view's tab selection.
 * They also cover message menus and recall rules, trace priority and flag rules, and the
 * navigator's starting item. The main looper is idled where view changes are posted.
 */
package com.sankuai.xm.imui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.*;
import android.widget.TextView;
import com.sankuai.meituan.navigation.Navigator;
import com.sankuai.meituan.navigation.common.*;
import com.sankuai.xm.base.trace.TraceType;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.common.entity.EmojiPackage;
import com.sankuai.xm.imui.common.panel.plugin.view.*;
import com.sankuai.xm.imui.common.processors.*;
import com.sankuai.xm.imui.common.view.*;
import com.sankuai.xm.imui.session.entity.ChatEvent;
import com.sankuai.xm.imui.session.view.menu.ChatMenuHelper;
import com.sankuai.xm.monitor.trace.rule.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatUiPiecesTest {
    @Test
    public void chainTurnsEmojiCodesAndMentionsIntoSpans() {
        Application app = RuntimeEnvironment.getApplication();
        EmojiPackage pkg = new EmojiPackage();
        pkg.type = 1;
        pkg.entries.add(new EmojiPackage.EmojiEntry("[smile]", android.R.drawable.star_on));
        EmojiTextProcessor emoji = new EmojiTextProcessor(app, Collections.singletonList(pkg));
        TextProcessorChain chain = new TextProcessorChain();
        // Processors run in the order added: emoji first, then mentions.
        chain.addProcessor(emoji);
        chain.addProcessor(new MentionProcessor());

        // The emoji code stays in the text under an EmojiSpan, and @[42|Li] is rewritten to @Li
        // with a MentionSpan holding uid 42 and name Li.
        Spanned out = (Spanned) chain.process("hi [smile] @[42|Li] ok");
        assertEquals("hi [smile] @Li ok", out.toString());
        assertEquals(1, out.getSpans(0, out.length(), EmojiSpan.class).length);
        MentionSpan mention = out.getSpans(0, out.length(), MentionSpan.class)[0];
        assertEquals("42", mention.getAttribute("uid"));
        assertEquals("Li", mention.getAttribute("name"));
        // From index 5, inside [smile], which starts at 3, the boundary is 3; from index 1,
        // outside any code, it stays 1.
        assertEquals(3, emoji.findEmojiBoundary("hi [smile]", 5));
        assertEquals(1, emoji.findEmojiBoundary("hi [smile]", 1));
        // A null input gives empty text rather than an exception.
        assertEquals("", chain.process(null).toString());
    }

    @Test
    public void mentionTakesAnOpaqueTextColor() {
        MentionProcessor processor = new MentionProcessor();
        // An opaque ARGB color comes back unchanged on the span.
        processor.setTextColor(0xFF3366CC);
        Spanned out = (Spanned) processor.process("@[42|Li] ok");
        assertEquals(0xFF3366CC, out.getSpans(0, out.length(), MentionSpan.class)[0].textColor);
    }

    /**
     * Two tab items, each a TextView showing tab plus its position.
     */
    static final class Delegate implements AdapterDelegate<AdapterDelegate.ViewHolder> {
        @Override public AdapterDelegate.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new AdapterDelegate.ViewHolder(new TextView(parent.getContext()));
        }
        @Override public void bindViewHolder(AdapterDelegate.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("tab" + position);
        }
        @Override public int getItemCount() { return 2; }
    }

    @Test
    public void optionViewSelectsTheFirstTabAndHighlightsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Overrides the factories so the view gets the two-tab delegate and empty pages.
        OptionView view = new OptionView(activity) {
            @Override public TabBarAdapter createTabBarAdapter() {
                TabBarAdapter a = new TabBarAdapter();
                a.setAdapterDelegate(new Delegate());
                return a;
            }
            @Override public ViewPagerAdapter createViewPagerAdapter(int position) {
                return new ViewPagerAdapter();
            }
        };
        activity.setContentView(view);
        // Runs posted work so the first tab is selected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, view.getTabBarAdapter().getSelectedPosition());

        RecyclerView tabs = view.findViewById(com.sankuai.xm.imui.R.id.option_view_tab);
        // Measure and layout give the RecyclerView a child at position 1 to click.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 480, 80);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getTabBarAdapter().getSelectedPosition());
        // The tapped tab takes the panel background color.
        int panelBg = activity.getResources().getColor(com.sankuai.xm.imui.R.color.xm_sdk_panel_bg);
        assertEquals(panelBg, ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void messageMenusOfferCopyForTextAndRecallByRule() {
        Application app = RuntimeEnvironment.getApplication();
        IMClient.getInstance().init(app, (short) 5);
        // Logged off, so no user is signed in while the menus and recall checks run.
        IMClient.getInstance().logoff();
        ImMessage m = new ImMessage();
        m.setMsgType(1);
        m.setMsgStatus(ImMessage.STATUS_SENT);
        m.setSts(System.currentTimeMillis());
        // A text message sent just now offers menu ids 1 and 3, in that key order.
        assertEquals("[1, 3]", com.sankuai.xm.imui.session.view.menu.ChatMenuHelper
                .getDefaultMenus(app, new ChatEvent(m)).keySet().toString());
        assertTrue(ChatMenuHelper.canSelfCancel(app, m));
        // Self recall is allowed right after sending but not three minutes later.
        m.setSts(System.currentTimeMillis() - 3 * 60 * 1000L);
        assertEquals(false, ChatMenuHelper.canSelfCancel(app, m));
        m.setCategory(2);
        m.setChatId(77);
        m.setFromUid(9);
        // A message from uid 9 in group 77 can be recalled by an admin only once setAdminGroup
        // marks that group.
        assertEquals(false, ChatMenuHelper.canAdminCancel(app, m));
        ChatMenuHelper.setAdminGroup(77, true);
        assertTrue(ChatMenuHelper.canAdminCancel(app, m));
    }

    @Test
    public void traceRulesDefaultPriorityAndExtraFlags() {
        PriorityRule rule = new PriorityRule();
        // A type with no setting defaults to priority 100, and setPriorities overrides it by name.
        assertEquals(100, rule.getPriority("send"));
        rule.setPriorities(Collections.singletonMap("send", 7));
        assertEquals(7, rule.getPriority("send"));
        assertEquals(BaseTraceRule.FLAG_NORMAL, new TraceTypeRule(TraceType.normal).flags);
        // The extra trace type sets FLAG_EXTRA on top of FLAG_NORMAL.
        assertEquals(BaseTraceRule.FLAG_NORMAL | BaseTraceRule.FLAG_EXTRA, new TraceTypeRule(TraceType.extra).flags);
    }

    @Test
    public void navigatorStartsOnTheConfiguredTab() {
        // The numbers match the item ids: 2 starts on mine, and 1 looks up home.
        Navigator nav = new Navigator(RuntimeEnvironment.getApplication(),
                new NavConfig(Arrays.asList(new NavItem(1, "home"), new NavItem(2, "mine")), 2));
        assertEquals("mine", nav.getCurrentNavigation().title);
        assertEquals("home", nav.getNavigation(1).title);
    }
}
