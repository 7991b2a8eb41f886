/*
 * A ViewPager page that shows one child promotion: its discount, its prices before and after, its
 * texts and a like action. newInstance builds a repeated content string and stores the promotion
 * on the instance. After the fragment is recreated, onCreate restores the text and reloads the
 * promotion from SQLite. onCreateView reads every field from childPromotion and looks up the
 * parent promotion for the discount, so that field must be set before the view is built.
 */
package net.brarilor.pradoapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.ChildPromotion;
import model.repositories.ChildPromotionRepository;
import model.repositories.PromotionRepository;

import utils.SqlLiteHandler;

public final class TestFragment extends Fragment {
	/**
	 * Bundle key for mContent; the promotion id is saved under the literal key CHILD_PROMOTION_ID.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";

	/**
	 * Placeholder until newInstance or restored state replaces it.
	 */
	private String mContent = "???";
	private ChildPromotion childPromotion;

	public static TestFragment newInstance(String content,
			ChildPromotion childPromotion) {
		TestFragment fragment = new TestFragment();

		StringBuilder builder = new StringBuilder();
		// Adds the content and a space twenty times, so "Recent" becomes twenty copies of "Recent"
		// joined by spaces.
		for (int i = 0; i < 20; i++) {
			builder.append(content).append(" ");
		}
		// Removes the trailing space left by the last pass; the buffer always holds at least that
		// space here.
		builder.deleteCharAt(builder.length() - 1);
		fragment.mContent = builder.toString();
		// The saved state holds mContent and the child promotion's id, read back in onCreate.
		fragment.childPromotion = childPromotion;

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
			// The handler is built from the host activity, and the saved long id is narrowed to
			// int for the lookup.
			childPromotion = new ChildPromotionRepository().getChildPromotionById(new SqlLiteHandler(getActivity()).GetDataBase(),
					(int) savedInstanceState.getLong("CHILD_PROMOTION_ID"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.page, container, false);

		TextView tvDiscount = (TextView) v
				.findViewById(R.id.detail_promo_discount);
		// The discount comes from the parent promotion found through the child's promotion id,
		// with " %" appended, so a discount of 15 shows as "15 %".
		tvDiscount.setText(new PromotionRepository().getPromotionById(new SqlLiteHandler(getActivity()).GetDataBase(),
				(int) childPromotion.getPromotionId()).getDiscount() + " %");

		final TextView tvAfter = (TextView) v
				.findViewById(R.id.detail_promo_price_after);
		tvAfter.setText("$ " + childPromotion.getPriceAfter());

		final TextView tvBefore = (TextView) v
				.findViewById(R.id.detail_promo_price_before);
		tvBefore.setText("$ " + childPromotion.getPriceBefore());

		LinearLayout llLikes = (LinearLayout) v
				.findViewById(R.id.detail_promo_lllike);
		llLikes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PromotionRepository promotionRepository = new PromotionRepository();
				SqlLiteHandler sqlLiteHandler = new SqlLiteHandler(getActivity());
				// Each tap opens a new handler and records a like for the child promotion's id;
				// the shown views are not updated here.
				promotionRepository
						.LikePromotion(sqlLiteHandler.GetDataBase(), (int)childPromotion.getId());
			}
		});

		TextView tvName = (TextView) v.findViewById(R.id.detail_promo_name);
		tvName.setText(childPromotion.getName());

		TextView tvDescription = (TextView) v
				.findViewById(R.id.detail_promo_description);
		tvDescription.setText(childPromotion.getDescription());

		TextView tvSpecification = (TextView) v
				.findViewById(R.id.detail_promo_specification);
		tvSpecification.setText(childPromotion.getSpecification());

		TextView tvRestriction = (TextView) v
				.findViewById(R.id.detail_promo_restriction);
		tvRestriction.setText(childPromotion.getRestrictionOverview());

		TextView tvMarquee = (TextView) v.findViewById(R.id.detail_promo_marquee);
		tvMarquee.setText(childPromotion.getMarquee());

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
		// Reads the id from childPromotion, so that field must be set when state is saved.
		outState.putLong("CHILD_PROMOTION_ID", childPromotion.getId());
	}

}
