/*
 * Pages through national standards, with one StandardFragment per BeanNationalStandard. getItem
 * packs four values into the fragment's arguments Bundle: the standard for that position, the step
 * shared by all pages, the supervisor id and the show flag. In onCreateView the fragment reads the
 * standard and the step back from those arguments to fill in the step name, title, content and
 * standard picture. Because the data goes through arguments rather than constructor fields, a page
 * that FragmentStatePagerAdapter destroys and later rebuilds still finds what it needs.
 */
package com.meldarex.meijia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanNationalStandard;
import com.meldarex.meijia.bean.BeanStep;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 国家标准对照: 每页一条标准(所属工序、标题、内容、标准图片)
 */
public class ComparisonPagerAdapter extends FragmentStatePagerAdapter {

    private List<BeanNationalStandard> standards;
    private Integer supervisorId;
    /**
     * The same step is handed to every page, and it supplies the step name shown above each
     * standard.
     */
    private BeanStep beanStep;
    private boolean isShow;

    public ComparisonPagerAdapter(FragmentManager fm, List<BeanNationalStandard> standards, Integer supervisorId,
                                  BeanStep beanStep, boolean isShow) {
        super(fm);
        this.standards = standards;
        this.supervisorId = supervisorId;
        this.beanStep = beanStep;
        this.isShow = isShow;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made for each call. All of its input is attached through setArguments,
        // which the framework keeps when it re-creates the fragment.
        StandardFragment fragment = new StandardFragment();
        Bundle args = new Bundle();
        args.putSerializable(StandardFragment.ARG_STANDARD, standards.get(position));
        args.putSerializable(StandardFragment.ARG_STEP, beanStep);
        // A Bundle int cannot hold null, so a missing supervisor id is stored as -1. Whoever reads
        // ARG_SUPERVISOR_ID must treat -1 as absent.
        args.putInt(StandardFragment.ARG_SUPERVISOR_ID, supervisorId == null ? -1 : supervisorId);
        args.putBoolean(StandardFragment.ARG_IS_SHOW, isShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return standards == null ? 0 : standards.size();
    }

    /**
     * 一条国家标准
     */
    public static class StandardFragment extends Fragment {
        /**
         * These keys are shared by getItem, which writes them, and onCreateView, which reads them.
         * Renaming a key on only one side leaves that argument unread.
         */
        static final String ARG_STANDARD = "standard";
        static final String ARG_STEP = "step";
        static final String ARG_SUPERVISOR_ID = "supervisor_id";
        static final String ARG_IS_SHOW = "is_show";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_comparison_standard, container, false);
            TextView stepName = (TextView) view.findViewById(R.id.tv_step);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            ImageView picture = (ImageView) view.findViewById(R.id.img_standard);

            // The arguments are cast back to the bean types that getItem stored under these keys.
            BeanNationalStandard standard = (BeanNationalStandard) getArguments().getSerializable(ARG_STANDARD);
            BeanStep step = (BeanStep) getArguments().getSerializable(ARG_STEP);
            // A null step, which the adapter's constructor accepts, shows an empty step name
            // instead of failing.
            stepName.setText(step != null ? step.getName() : "");
            title.setText(standard.getTitle());
            content.setText(standard.getContent());
            // The standard holds only a picture reference. XBeanHelper resolves it to a user file,
            // and that file's URL is loaded into the image view.
            XBeanUserFile file = XBeanHelper.getInstance().getXBeanUserFile(standard.getStandardPicture());
            ImageLoader.getInstance().displayImage(file.getUrl(), picture);
            return view;
        }
    }
}
