package cn.galvano.xbjr.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.galvano.xbjr.AppCase;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.InvestManageActivity;
import cn.galvano.xbjr.ui.activity.InvestManageDetailAct;
import cn.galvano.xbjr.ui.activity.TransferActivity;
import cn.galvano.xbjr.ui.fragment.InvestCreditorFragment;
import cn.galvano.xbjr.ui.fragment.InvestManageFragment2;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42–J47: creditor transfer lists, applying for a transfer, its result, auto-invest authorisation. */
public class TransferAuthJobsTest extends AppCase {

    private static final String CREDIT = "/app/p2p/creditassign/user/";

    private static <F> F child(List<Fragment> fs, Class<F> cls) {
        for (Fragment f : fs) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private static ViewPager pager(Fragment f) {
        return (ViewPager) f.getView().findViewById(R.id.fragment_baseviewpager_viewpager);
    }

    private static String page(InvestCreditorFragment f, int tab) {
        return texts(((Fragment) f.adapter.getPage(tab)).getView());
    }

    private static RecyclerView.ViewHolder row(InvestCreditorFragment f, int tab, int position) {
        return ((BaseRecyclerViewFragment) f.adapter.getPage(tab)).getRecyclerView().findViewHolderForAdapterPosition(position);
    }

    private static State.Investment investment(int id) {
        for (State.Investment i : server.user(PHONE).investments) if (i.id == id) return i;
        return null;
    }

    private static void assertStarted(Class<?> cls, String key, String value) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    @Test
    public void j42_creditorListsOpenTransfer() throws Exception {
        login();
        // 7002 is put up for transfer (transferring tab); 7006 was sold (transferred); 7007 is a bought transfer
        post("/app/p2p/creditassign/user/docredit", "refInvestId=7002&discount=2");
        assertEquals(1, investment(7002).creditStatus);
        InvestManageActivity a = start(InvestManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvestManageActivity.class));
        InvestManageFragment2 manage = child(a.getSupportFragmentManager().getFragments(), InvestManageFragment2.class);
        pager(manage).setCurrentItem(2);
        waitFor(() -> server.hits(CREDIT + "investlist") == 1);
        InvestCreditorFragment creditor = child(manage.getChildFragmentManager().getFragments(), InvestCreditorFragment.class);
        waitFor(() -> page(creditor, 0).contains("转让"));
        assertTrue(page(creditor, 0), page(creditor, 0).contains("安居贷 12月标|投标金额|10000.0|项目期限|12个月|年化利率|10.0%"));
        nextStarted();
        row(creditor, 0, 0).itemView.findViewById(R.id.item_invest_creditor_transfer).performClick();
        Intent transfer = nextStarted();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("7001", transfer.getStringExtra("id"));
        assertEquals("2", transfer.getStringExtra("type"));

        pager(creditor).setCurrentItem(1);
        waitFor(() -> page(creditor, 1).contains("展期项目 6月标") && page(creditor, 1).contains("截止时间"));
        pager(creditor).setCurrentItem(2);
        waitFor(() -> page(creditor, 2).contains("转让-安居贷 12月标(1)") && page(creditor, 2).contains("成交时间"));
        pager(creditor).setCurrentItem(3);
        waitFor(() -> page(creditor, 3).contains("转让-安居贷 12月标|购买金额(元)|1000.0"));
        // the bought transfer fills up and starts repaying: it moves to the received list
        for (State.Loan l : server.state().loans) if (l.id == 108) l.status = 5;
        pager(creditor).setCurrentItem(4);
        waitFor(() -> page(creditor, 4).contains("受让本金(元)"));
        row(creditor, 4, 0).itemView.findViewById(R.id.item_invest_creditor_lltitle).performClick();
        assertStarted(InvestManageDetailAct.class, "investId", "9001");
        assertEquals(1, server.hits(CREDIT + "buylist"));
        assertEquals(1, server.hits(CREDIT + "inlist"));
        assertEquals(2, server.hits(CREDIT + "outlist"));
    }
}
