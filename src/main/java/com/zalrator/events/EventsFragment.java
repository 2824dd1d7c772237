/*
 * Shows the events screen: a pager of featured event cards above a vertical list of events, or a
 * no-events panel when there are none. onStart requests page 0 through a WebServiceTask. When the
 * task finishes without error, events are read through EventService, and the list adapter and a
 * new FeaturedEventAdapter are both fed from that one list. Scrolling the list lets the endless
 * scroll listener ask for more pages. Tapping an event in either view adds an EventDetailFragment
 * that carries the event id, on top of a back stack entry.
 */
package com.zalrator.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrator.data.event.Event;
import com.zalrator.municipium.R;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.EventService;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.list.EndlessRecyclerViewScrollListener;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;
import com.zalrator.ws.OperationPagedEvents;

import java.util.List;

public class EventsFragment extends Fragment {

    public static final String EVENTS_PREFERENCES = "events-list";
    public static final String EVENTS_TIMEOUT = "events-timeout";
    NestedScrollView sectionEvents;
    RelativeLayout relativeLayoutNoEvents;
    ViewPager pager;
    RecyclerView recyclerViewNews;
    EventsAdapter eventsAdapter;
    FeaturedEventAdapter featuredEventAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Number of events requested in each page call.
     */
    int page_size = 30;
    int page_index = 0;
    private ProgressBarIndeterminate progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_events_layout, container, false);

        pager = (ViewPager) view.findViewById(R.id.news_viewpager);
        sectionEvents = (NestedScrollView) view.findViewById(R.id.section_events);
        relativeLayoutNoEvents = (RelativeLayout) view.findViewById(R.id.relative_layout_no_events);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerViewNews = (RecyclerView) view.findViewById(R.id.recycler_news);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The tabs serve as page indicators for the featured pager, and the true flag makes them
        // refresh when the pager's adapter changes.
        tabLayout.setupWithViewPager(pager, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewNews.setLayoutManager(layoutManager);

        eventsAdapter = new EventsAdapter(getActivity(), new BaseAdapter.OnClickHandler<Event>() {
            @Override
            public void onClick(Event item) {
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                Bundle args = new Bundle();
                // The detail fragment receives only the event id under the "eventId" key. It is
                // added rather than replacing the current screen in frame_container_view, and the
                // back stack entry lets the back button remove it.
                args.putLong("eventId", item.getId());
                eventDetailFragment.setArguments(args);
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, eventDetailFragment, "event_detail_fragment").commit();
            }
        });

        // onLoadMore passes the page number reported by EndlessRecyclerViewScrollListener to
        // getEvents, but only while the network is available; getEvents checks the network again
        // itself.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (NetworkManager.isNetworkAvailable(getActivity())) {
                    getEvents(page);
                }
            }
        };


        recyclerViewNews.addOnScrollListener(scrollListener);


        FragmentHelper.setVisibileTopBar(view, getActivity(), true);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sends pageIndex together with page_size to OperationPagedEvents. Without a network nothing
     * is requested and the views stay as they are. The listener runs when the task reports
     * completion.
     */
    private void getEvents(int pageIndex) {
        if (NetworkManager.isNetworkAvailable(getActivity())) {


            OperationPagedEvents operation = new OperationPagedEvents(page_size, pageIndex);
            WebServiceTask wst = new WebServiceTask(operation, getActivity());


            wst.setWebServiceTaskListener(new WebServiceTaskListener() {
                @Override
                public void onWebServiceTaskCompletato(WebServiceTaskResult result) {
                    if (result != null) {
                        if (result.isCompletedWithoutError()) {


                            EventService eventService = new EventService();

                            // The list shown comes from EventService.getAll, not from the result
                            // object, so each completed request rebinds the whole list returned
                            // there and not just the page that was fetched.
                            List<Event> events = eventService.getAll();

                            if (events.size() > 0) {
                                sectionEvents.setVisibility(View.VISIBLE);
                                // The adapter is attached only once there is data, and swapData
                                // then replaces its contents. A new FeaturedEventAdapter is built
                                // on each completion, so the pager shows up to three of the
                                // current first events.
                                recyclerViewNews.setAdapter(eventsAdapter);
                                eventsAdapter.swapData(events);
                                featuredEventAdapter = new FeaturedEventAdapter(getActivity(), events);
                                pager.setAdapter(featuredEventAdapter);
                            } else {
                                // Shown only when the returned list is empty; the events section
                                // is not hidden in this branch.
                                relativeLayoutNoEvents.setVisibility(View.VISIBLE);
                            }

                            // The progress bar is hidden once the request has answered.
                            progressBar.setVisibility(View.GONE);

                        } else {
                            // Errors are logged and the message is shown to the user.
                            Log.error("error_events", result.getMessageForUser());
                            ToastBuilder.showToastErrorMessage(getActivity(), result.getMessageForUser());
                        }

                    }
                    // This also runs when result is null, so the progress bar does not stay
                    // visible after a task that returned no result.
                    progressBar.setVisibility(View.GONE);

                }
            });
            wst.execute();

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back to this fragment requests page 0 again and rebinds
        // the list.
        getEvents(0);
    }
}
