/*
 * Robolectric tests that check generated data-binding classes against real inflated view trees.
 * Each test builds a bare activity and inflates or sets a layout through a binding. It then
 * compares binding fields with views looked up by id using assertSame, so a pass means the field
 * holds that exact view instance. The tests cover activity content, bind() on an existing root,
 * merge layouts, nested and included bindings, a fragment base class that owns its binding across
 * its lifecycle, and the loading dialog's back-press callback. TaskListPage records its lifecycle
 * callbacks in a list so the fragment test can assert their order.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.lottery.ui.BaseBindingFragment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void activityContentViewIsMappedByIdAndRootTag() {
        // setup() takes the activity through create, start and resume, so it has a window and
        // content frame before the binding sets its layout.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // DataBindingUtil.setContentView inflates the layout into the activity's content frame and
        // returns the binding for that tree.
        ActivityNewCashOutBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_new_cash_out);

        // The returned object is the generated implementation class, not only the abstract type
        // the variable declares.
        assertTrue(binding instanceof ActivityNewCashOutBindingImpl);
        View content = activity.findViewById(android.R.id.content);
        // The layout root must be the first child of the android.R.id.content frame, so getRoot()
        // has to return that exact view.
        assertSame(((android.view.ViewGroup) content).getChildAt(0), binding.getRoot());
        assertSame(activity.findViewById(R.id.iv_back), binding.ivBack);
        assertSame(activity.findViewById(R.id.tv_title), binding.tvTitle);
        // The field name cashOutBalance differs from the id cl_balance, so a binding field's name
        // need not follow its view id.
        assertSame(activity.findViewById(R.id.cl_balance), binding.cashOutBalance);
        assertSame(activity.findViewById(R.id.iv_guide_finger_3), binding.guideFinger3);
        assertSame(activity.findViewById(R.id.progressBar), binding.progressBar);
        // The root tag only identifies the layout; the binding clears it.
        assertNull(binding.getRoot().getTag());
    }

    @Test
    public void bindOnAnInflatedRootChecksItsLayoutTag() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.dialog_money_success);
        // bind() maps the child views of a root that is already inflated, found here by csl_root,
        // without inflating a second copy.
        DialogMoneySuccessBinding binding = DialogMoneySuccessBinding.bind(activity.findViewById(R.id.csl_root));
        assertSame(activity.findViewById(R.id.btn_success), binding.btnSuccess);
        assertSame(activity.findViewById(R.id.tv_collection_queue), binding.tvCollectionQueue);

        // Inflating a different layout with no parent gives a root whose layout tag does not match
        // the one DialogMoneySuccessBinding expects.
        View other = LayoutInflater.from(activity).inflate(R.layout.dialog_lottery_tip, null);
        try {
            DialogMoneySuccessBinding.bind(other);
            // Reaching this line means bind accepted a foreign root, so the test fails explicitly
            // instead of passing silently.
            throw new AssertionError("a root of another layout was bound");
        } catch (IllegalArgumentException expected) {
            // The rejection message must name the expected layout, which tells this failure apart
            // from any other IllegalArgumentException.
            assertTrue(expected.getMessage().contains("dialog_money_success"));
        }
    }

    @Test
    public void mergeLayoutBindsItsTopLevelViewsInOrder() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // The parent already holds one view at index 0, so the merged views must be appended after
        // it and not replace it.
        parent.addView(new View(activity));

        // attachToParent is true because a merge layout has no root of its own and its top-level
        // views go straight into the given parent.
        ViewMibeRixBinding binding = ViewMibeRixBinding.inflate(LayoutInflater.from(activity), parent, true);

        assertTrue(binding instanceof ViewMibeRixBindingImpl);
        // One existing child plus four merged top-level views gives five children.
        assertEquals(5, parent.getChildCount());
        // With no single root, getRoot() returns the first merged view, which is index 1 and is
        // also ivCardGlow.
        assertSame(parent.getChildAt(1), binding.getRoot());
        assertSame(parent.getChildAt(1), binding.ivCardGlow);
        assertSame(parent.getChildAt(2), binding.ivCardBack);
        assertSame(parent.getChildAt(3), binding.cslResult);
        // ivAdIcon is checked by id anywhere under the parent rather than by child position.
        assertSame(parent.findViewById(R.id.iv_ad_icon), binding.ivAdIcon);
        // tvReward and ivCoin sit inside cslResult, so the lookups start from it.
        assertSame(binding.cslResult.findViewById(R.id.tv_reward), binding.tvReward);
        assertSame(binding.cslResult.findViewById(R.id.iv_coin), binding.ivCoin);
    }

    @Test
    public void viewsInsideNestedBindingsAreLeftToThem() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogMibeRixBinding binding = DialogMibeRixBinding.inflate(LayoutInflater.from(activity));

        // Each card binds its own layout, which also has an iv_coin; the dialog's iv_coin is the one
        // outside the cards.
        assertSame(binding.getRoot(), binding.ivCoin.getParent());
        // Here the first card's iv_coin is two levels below mibeRixView1, so the card's own
        // binding holds it and the dialog's field does not.
        assertSame(binding.mibeRixView1, ((View) binding.mibeRixView1.findViewById(R.id.iv_coin).getParent()).getParent());
        assertSame(binding.getRoot().findViewById(R.id.tv_abandon), binding.tvAbandon);
        assertSame(binding.getRoot().findViewById(R.id.progress_bar), binding.progressBar);
    }

    @Test
    public void includedLayoutGetsItsOwnBinding() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentShortsBinding binding = FragmentShortsBinding.inflate(LayoutInflater.from(activity));

        // The include yields a nested binding object rather than a plain View, so its views are
        // reached through panel.
        LayoutNetworkErrorBinding panel = binding.includedPanel;
        assertNotNull(panel);
        assertSame(binding.getRoot(), panel.getRoot().getParent());
        // The included panel starts hidden, which the test reads from its root's visibility.
        assertEquals(View.GONE, panel.getRoot().getVisibility());
        // The panel's fields retryButton, titleText and contentText are named differently from
        // their ids tv_retry, tv_title and tv_content.
        assertSame(panel.getRoot().findViewById(R.id.tv_retry), panel.retryButton);
        assertSame(panel.getRoot().findViewById(R.id.tv_title), panel.titleText);
        assertSame(panel.getRoot().findViewById(R.id.tv_content), panel.contentText);
        assertSame(binding.getRoot().findViewById(R.id.balance_view_money), binding.balanceViewMoney);
        assertSame(binding.getRoot().findViewById(R.id.v_watch_video_task), binding.vWatchVideoTask);
        // The panel's pending bindings run through the fragment's binding.
        binding.executePendingBindings();
        assertFalse(panel.hasPendingBindings());
    }

    @Test
    public void fragmentInflatesItsBindingAndFollowsResumeAndHide() {
        // The controller is kept so the test can pause the activity later.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        TaskListPage page = new TaskListPage();
        // commitNow adds the fragment synchronously, so its view and binding exist when the next
        // lines run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Idling the main looper runs any work posted during the add before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.binding());
        assertSame(page.getView(), page.binding().getRoot());
        assertSame(page.getView().findViewById(R.id.rc_task), page.binding().rcTask);
        // Adding the fragment to a resumed activity records exactly one initView and one visible.
        assertEquals(List.of("initView", "visible"), page.events);

        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        controller.pause();
        // The trace follows each step: hide adds invisible, show adds visible, and pausing the
        // activity adds a final invisible.
        assertEquals(List.of("initView", "visible", "invisible", "visible", "invisible"), page.events);

        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // After removal, mBinding must be null so the fragment holds no views past its destroyed
        // view.
        assertNull(page.binding());
    }

    @Test
    public void loadingDialogShowsAndBackCancelsItsRequest() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> cancelled = new ArrayList<>();
        // The cancel callback is a Kotlin function type, so the Java lambda has to return
        // Unit.INSTANCE.
        LoadingDialog dialog = new LoadingDialog(activity, () -> {
            cancelled.add("cancel");
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        assertTrue(dialog.isShowing());

        dialog.onBackPressed();
        // Idling lets the dismissal posted by the back press finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // List equality proves the callback ran exactly once, not just at least once.
        assertEquals(List.of("cancel"), cancelled);
    }

    /**
     * Fragment under test: it supplies a layout and page type to BaseBindingFragment and appends
     * each callback name to events in call order.
     */
    public static class TaskListPage extends BaseBindingFragment<DialogTaskListBinding> {
        final List<String> events = new ArrayList<>();

        /**
         * Gives the tests access to mBinding, which lets them see it both while the view lives and
         * after removal.
         */
        DialogTaskListBinding binding() {
            return mBinding;
        }

        @Override
        public int getLayoutId() {
            // The base class inflates this layout, so mBinding's views come from dialog_task_list.
            return R.layout.dialog_task_list;
        }

        @Override
        public int getPageType() {
            return 3;
        }

        @Override
        public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
            events.add("initView");
        }

        @Override
        public void onVisible() {
            events.add("visible");
        }

        @Override
        public void onInvisible() {
            events.add("invisible");
        }
    }
}
