/*
 * Shows the question-and-answer entries of one FAQ category as a single-column list, and sends the
 * user back to the screen that opened it. onCreate reads the category id, the title, a back-route
 * tag and the lists the earlier screen needs. onCreateView binds the views, shows the title and
 * requests the full FAQ list with the saved token. onSuccess keeps only the entries whose category
 * id matches, and the inner adapter shows each question with an answer and image that can be
 * opened and closed. The back button and the hardware back key rebuild the earlier screen from the
 * saved lists, chosen by the tag.
 */
package com.welraro.groundsman.support.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.model.FaqListQaResp;
import com.welraro.groundsman.support.model.SupportFaqCatListResp;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FaqListQAFragment extends Fragment implements ApiCallbacks {
    Unbinder unbinder;
    /**
     * Both lists are only held so they can be handed back when the earlier screen is rebuilt;
     * nothing here reads their contents.
     */
    ArrayList<SupportFaqCatListResp.SubCategoryList> backAarrayList;
    ArrayList<SupportFaqCatListResp.SubCategoryList> mlistBackList;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.name)
    TextViewRobotoRegular nameTest;
    @BindView(R.id.faq_cat_list)
    RecyclerView faqCatList;
    @BindView(R.id.faq_list_layout)
    LinearLayout faqListLayout;
    @BindView(R.id.arrow)
    ImageView arrow;
    private View rootView;
    private Activity context;
    /**
     * identify picks the back route: "FaqSubCat" or "FaqSubCatNext", compared ignoring case. The
     * empty defaults stay when no arguments arrive, and "" matches neither route.
     */
    private String name = "", identify = "";
    /**
     * Filter key for the response; it stays 0 when there are no arguments.
     */
    private long faqCatId;
    /**
     * Holds the whole unfiltered list from the last successful response.
     */
    private ArrayList<FaqListQaResp.Datum> datumArrayList;
    RecyclerDataAdapter recyclerDataAdapter;

    public FaqListQAFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so the list is filtered on id 0 and
        // back navigation does nothing.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            identify = getArguments().getString("identify");
            faqCatId = getArguments().getLong("id");
            // The earlier screen's list arrives under "backArrayList" but is passed back under
            // "arrayList", while the one under "backAarrayList" keeps the same key both ways.
            mlistBackList = (ArrayList<SupportFaqCatListResp.SubCategoryList>) getArguments().getSerializable("backArrayList");
            backAarrayList = (ArrayList<SupportFaqCatListResp.SubCategoryList>) getArguments().getSerializable("backAarrayList");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_faq_list_qa, container, false);
        context = getActivity();
        // Binding must run before any bound view below is touched; onDestroyView releases it
        // through unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);
        // This listener replaces the one the binding put on the same button, so a tap runs this
        // code.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "FaqSubCat" route needs only the sub-category list and the title.
                if (identify.equalsIgnoreCase("FaqSubCat")) {
                    FaqSubCatFragment fragment = new FaqSubCatFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arrayList", mlistBackList);
                    bundle.putString("name", FaqListQAFragment.this.name);
                    FragmentManager fragmentManager = getFragmentManager();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                    // replace is committed without a back-stack entry, so the earlier screen is
                    // rebuilt from the bundle rather than popped.
                    transaction1.replace(R.id.fragment_container, fragment, "HomeFragment");
                    transaction1.commit();
                } else if (identify.equalsIgnoreCase("FaqSubCatNext")) {
                    // The "FaqSubCatNext" route also needs the second saved list.
                    FaqSubCatNextFragment fragment = new FaqSubCatNextFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arrayList", mlistBackList);
                    bundle.putSerializable("backAarrayList", backAarrayList);

                    bundle.putString("name", FaqListQAFragment.this.name);
                    FragmentManager fragmentManager = getFragmentManager();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                    transaction.commit();
                }
            }
        });
        nameTest.setText(name);
        faqCatList.setHasFixedSize(true);
        // A grid with a span of 1 lays the rows out as a plain vertical list.
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(context, 1);
        faqCatList.setLayoutManager(mLayoutManager1);
        // The request is sent each time the view is created, and its result comes back to this
        // fragment through onSuccess or onError.
        callFaqListQAApi();
        return rootView;
    }

    private void callFaqListQAApi() {
        // With no token saved under "TOKEN_RESPONSE" no request is sent and the list stays empty.
        // The header value joins type and token with a space, so type "T" and token "X" give "T
        // X".
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE",
                TokenResponse.class);
        if (tokenResponse != null) {
            // The host activity must be a HelperActivity, or this cast throws.
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/FAQ/List", tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), (HelperActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject response, String tag) {
        FaqListQaResp faqListQaResp = new Gson().fromJson(response, FaqListQaResp.class);
        boolean status = faqListQaResp.getIsSuccess();
        if (status) {
            // The server's Message is shown on success as well as on failure.
            Snackbar.make(faqListLayout, response.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
            datumArrayList = faqListQaResp.getData();
            // A null or empty data list leaves the RecyclerView with no adapter.
            if (datumArrayList != null && datumArrayList.size() > 0) {
                try {
                    ArrayList<FaqListQaResp.Datum> arrayList1 = new ArrayList<>();
                    // Only entries whose FAQCategoryId equals faqCatId are kept, in server order.
                    // For example, with faqCatId 3 and entry ids 3, 5, 3, the first and third
                    // entries become two rows.
                    for (int v = 0; v < datumArrayList.size(); v++) {
                        if (datumArrayList.get(v).getFAQCategoryId().longValue() == faqCatId) {
                            arrayList1.add(datumArrayList.get(v));
                        }
                    }
                    // A new adapter is built on every success, so all rows start closed again.
                    recyclerDataAdapter = new RecyclerDataAdapter(arrayList1);
                    faqCatList.setAdapter(recyclerDataAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Snackbar.make(faqListLayout, response.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(JsonObject error, String tag) {
        // The error object may lack a Message; any exception from reading it is printed and no
        // Snackbar appears.
        try {
            Snackbar.make(faqListLayout, error.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same two back routes as the listener above and the back-key handler in onResume;
     * all three must be changed together.
     */
    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        if (identify.equalsIgnoreCase("FaqSubCat")) {
            FaqSubCatFragment fragment = new FaqSubCatFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("arrayList", mlistBackList);
            bundle.putString("name", name);
            FragmentManager fragmentManager = getFragmentManager();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
            transaction.commit();
        } else if (identify.equalsIgnoreCase("FaqSubCatNext")) {
            FaqSubCatNextFragment fragment = new FaqSubCatNextFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("arrayList", mlistBackList);
            bundle.putSerializable("backAarrayList", backAarrayList);

            bundle.putString("name", name);
            FragmentManager fragmentManager = getFragmentManager();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
            transaction.commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the old views are not held after the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Shows each filtered entry as a question row with an answer section and image, and remembers
     * which rows are open.
     */
    private class RecyclerDataAdapter
            extends RecyclerView.Adapter<RecyclerDataAdapter.MyViewHolder> {

        private ArrayList<FaqListQaResp.Datum> dummyParentDataItems;
        /**
         * One flag per position in the list given to the constructor, all false at first, so every
         * answer starts hidden.
         */
        private boolean[] openItems;

        RecyclerDataAdapter(ArrayList<FaqListQaResp.Datum> dummyParentDataItems1) {
            this.dummyParentDataItems = dummyParentDataItems1;
            this.openItems = new boolean[dummyParentDataItems1.size()];
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_parent_child_listing, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            FaqListQaResp.Datum item = dummyParentDataItems.get(position);
            holder.textView_parentName.setText(item.getQuestion());
            try {
                // Any exception from starting the image load is printed, and the row still binds.
                Picasso.get().load(item.getImagePath()).into(holder.img);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tvText.setText(item.getAnswer());
            // Open rows show the arrow at 270 degrees and closed rows at 360. Both the arrow and
            // the visibility are set on every bind because recycled holders would otherwise keep
            // another row's state.
            holder.arrows.setRotation(openItems[position] ? 270 : 360);
            holder.linearLayout_childItems.setVisibility(openItems[position] ? View.VISIBLE : View.GONE);

        }

        @Override
        public int getItemCount() {
            return dummyParentDataItems.size();
        }

        /**
         * The open or closed state is kept per position in the adapter and applied on bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView textView_parentName;
            TextView tvText;
            private ImageView img;
            private Context context;
            private ImageView arrows;
            private LinearLayout linearLayout_childItems;

            MyViewHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                arrows = itemView.findViewById(R.id.arrows);
                textView_parentName = itemView.findViewById(R.id.tv_parentName);
                linearLayout_childItems = itemView.findViewById(R.id.ll_child_items);
                tvText = itemView.findViewById(R.id.tvText);
                img = itemView.findViewById(R.id.img);
                // Only the question text toggles the row; taps elsewhere in the item are not
                // handled here.
                textView_parentName.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_parentName:
                        // The toggle follows the view's current visibility and records the new
                        // state in openItems, so the row shows the same state when it is bound
                        // again.
                        if (linearLayout_childItems.getVisibility() == View.VISIBLE) {
                            arrows.setRotation(360);
                            linearLayout_childItems.setVisibility(View.GONE);
                            openItems[getAdapterPosition()] = false;
                        } else {
                            arrows.setRotation(270);
                            linearLayout_childItems.setVisibility(View.VISIBLE);
                            openItems[getAdapterPosition()] = true;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and hold focus to receive key events, and
        // this is redone on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, so one press of back navigates once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (identify.equalsIgnoreCase("FaqSubCat")) {
                            FaqSubCatFragment fragment = new FaqSubCatFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("arrayList", mlistBackList);
                            bundle.putString("name", FaqListQAFragment.this.name);
                            FragmentManager fragmentManager = FaqListQAFragment.this.getFragmentManager();
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                            transaction1.replace(R.id.fragment_container, fragment, "HomeFragment");
                            transaction1.commit();
                        } else if (identify.equalsIgnoreCase("FaqSubCatNext")) {
                            FaqSubCatNextFragment fragment = new FaqSubCatNextFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("arrayList", mlistBackList);
                            bundle.putSerializable("backAarrayList", backAarrayList);

                            bundle.putString("name", FaqListQAFragment.this.name);
                            FragmentManager fragmentManager = FaqListQAFragment.this.getFragmentManager();
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                            transaction.commit();
                        }
                        // The back key is consumed even when identify matches neither route, and
                        // then no navigation happens.
                        return true;
                    }
                }
                // Other keys and key-down events are left to the default handling.
                return false;
            }
        });
    }
}
