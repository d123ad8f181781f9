/*
 * Flattens a three-level category tree into one list of indented names for a plain AlertDialog. A
 * parallel list of actions lets the tapped index run the matching listener call. Rows come in
 * depth-first order, and an indent of two or four spaces marks second and third levels.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.valrelin.model.javabean.store.GoodsCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The category picker of the shop's goods: all categories, each first level, its second levels and
 * their third levels, one row each; a pick goes back to the screen's GoodsAllCategoryEvent.
 */
public class GoodsClassDialog {

    private Activity activity;
    private GoodsClassShowView.GoodsAllCategoryEvent listener;

    public GoodsClassDialog(Activity activity, GoodsClassShowView.GoodsAllCategoryEvent listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Shows the tree of the given categories; nothing while they have not arrived. */
    public void setShowData(GoodsCategoryBean categoryBean) {
        if (categoryBean == null || categoryBean.getFirstLevelList() == null) {
            return;
        }
        // names and picks grow together and must stay the same length, because the dialog's which
        // index is used directly as an index into picks.
        final List<String> names = new ArrayList<>();
        final List<Runnable> picks = new ArrayList<>();
        names.add("全部分类");
        picks.add(new Runnable() {
            public void run() {
                listener.toAllCategory(0);
            }
        });
        List<GoodsCategoryBean.FirstLevel> firsts = categoryBean.getFirstLevelList();
        for (int i = 0; i < firsts.size(); i++) {
            // Copies of the loop counters are needed because the anonymous Runnables can only
            // capture final or effectively final locals, which the counters are not.
            final int first = i;
            names.add(firsts.get(i).getFirstLevelName());
            picks.add(new Runnable() {
                public void run() {
                    listener.toCurrentCategory(first);
                }
            });
            List<GoodsCategoryBean.SecondLevel> seconds = firsts.get(i).getSecondLevelList();
            // A null second- or third-level list is skipped by the loop condition rather than
            // treated as an error.
            for (int j = 0; seconds != null && j < seconds.size(); j++) {
                final int second = j;
                names.add("  " + seconds.get(j).getSecondLevelName());
                picks.add(new Runnable() {
                    public void run() {
                        listener.itemEvent(new GoodsMessageEvent(0, second, null), first);
                    }
                });
                List<GoodsCategoryBean.ThirdLevel> thirds = seconds.get(j).getThirdLevelList();
                for (int k = 0; thirds != null && k < thirds.size(); k++) {
                    final GoodsCategoryBean.ThirdLevel third = thirds.get(k);
                    names.add("    " + third.getThirdLevelName());
                    picks.add(new Runnable() {
                        public void run() {
                            listener.itemEvent(new GoodsMessageEvent(3, second, third), first);
                        }
                    });
                }
            }
        }
        // Example: one first level A, whose second level X holds third level t, gives the rows
        // 全部分类, A, X, t. Tapping index 3 calls itemEvent with tag 3, position 0 and t, for first
        // level 0.
        new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picks.get(which).run();
            }
        }).show();
    }
}
