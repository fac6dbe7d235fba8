/*
 * Shows a paged feed of the group's wall posts in a RecyclerView, backed by the Vk API online and
 * by locally saved items offline. refresh and initialLoad start a first-page load, and the scroll
 * listener requests the next pages. All of them go through getNewsFeedItems, whose RxJava chain
 * counts and numbers the raw page, trims shifted duplicates, filters unwanted posts and saves the
 * rest. The fields disposable, count, totalCount, startOffset and savedQuery are shared by these
 * paths. StateHolder keeps the top post's real position and the server total, so a later launch
 * can resume near the same post. Event-bus handlers send post, photo and GIF clicks through
 * InterstitialAdHelper before opening a screen, and answer like, repost and comment clicks with
 * popups.
 */
package com.app.social.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.activitys.GifActivity;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.ad.admob.banner.PostWithAdMobBannersRecyclerAdapter;
import com.app.social.adapters.BaseFeedAdapter;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToVkApi;
import com.app.social.api.response.VkItemsResponse;
import com.app.social.api.response.VkItemsResponseHolder;
import com.app.social.event.ClickComments;
import com.app.social.event.ClickLikes;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.event.ClickPositiveEvent;
import com.app.social.event.ClickReposts;
import com.app.social.event.OnConnectionChangedEvent;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;
import com.app.social.models.util.OpenGifAction;
import com.app.social.models.util.OpenPhotoAction;
import com.app.social.models.util.OpenPostAction;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.Errors;
import com.app.social.utils.FH;
import com.app.social.utils.FirebaseConfigHelper;
import com.app.social.utils.FragmentInfo;
import com.app.social.utils.InterstitialAdHelper;
import com.app.social.utils.NetworkWatcher;
import com.app.social.utils.ServerKeyHolder;
import com.app.social.utils.StateHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class ItemsFeedFragment extends BaseFragment {
    /**
     * Request codes passed to SimplePopup and matched again in onPositiveClick to pick the FH
     * event to send.
     */
    private static final int NEW_FUNC_COMMENTS_REQUEST = 1;
    private static final int NEW_FUNC_REPOST_REQUEST = 2;
    private static final int NEW_FUNC_LIKES_REQUEST = 3;
    /**
     * With matches(), the whole text must fit, so the leading ".+" and trailing ".*" make this a
     * contains-test that needs at least one character before the dot; "see site.com now" matches.
     */
    private static final Pattern URL_PATTERN = Pattern.compile(".+[.](ru|com|рф|cc|gl|net|org|by|ua).*");

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.error_view)
    View error;

    @BindView(R.id.tv_error_decs)
    TextView errorDesc;

    @BindView(R.id.to_top)
    View toTop;

    private MenuItem searchMenuItem;

    private BaseFeedAdapter mAdapter;


    private SearchView searchView;

    /**
     * Describes the screen for BaseFragment: the feed layout, the app name as title, and the
     * reload_search menu that onCreateOptionsMenu and onOptionsItemSelected look up.
     */
    @Override
    public FragmentInfo getFragmentInfo() {
        return new FragmentInfo(R.layout.frg_newsfeed)
                .setTitleId(R.string.app_name)
                .initBus().setActionBarMenuId(R.menu.reload_search);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this bind, and onViewCreated uses them right away.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Server total from the latest response; removeDuplicate compares against it and onStop stores
     * it.
     */
    private long count;
    /**
     * Raw items received since the last reset, counted before filtering; it is the offset of the
     * next page.
     */
    private long totalCount;
    /**
     * List from the latest full refresh; the scroll listener reads its last element.
     */
    private List<Item> items;
    protected Api api = ConnectionToVkApi.getInstance().getRestApi();
    private boolean offlineMode;
    /**
     * Added to unfiltered online offsets so the feed resumes at a restored position; set by
     * initialLoad and reset by onToTopClick.
     */
    private long startOffset = 0;
    /**
     * Blocks the scroll listener from starting a second page while one is loading.
     */
    private boolean isLoading = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked once here; after that only the reconnect snackbar switches back to online
        // loading.
        offlineMode = !NetworkWatcher.isNetworkAvailable(getActivity());
        if (offlineMode) {
            // Request code -1 matches no case in onPositiveClick, so confirming this popup sends
            // no event.
            SimplePopup.show(getFragmentManager(), -1, getString(R.string.no_internet_title), getString(R.string.no_internet_message), getString(R.string.no_internet_positive), "");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Lets the position be saved only when the top row changes, not on every scroll step.
            int prevFirstVisibleItem = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                mAdapter.setFirstVisibleItem(firstVisibleItem);
                mAdapter.setLastVisibleItem(linearLayoutManager.findLastVisibleItemPosition());

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // With an empty list, get(-1) throws and lastItem stays null, which blocks paging
                // below.
                Item lastItem = null;
                try {
                    lastItem = items.get(items.size() - 1);
                } catch (Exception ignored) {
                }

                // Search results are numbered from the query's own offset, not the plain feed's,
                // so only the unfiltered feed's top post is remembered. Rows that are not Items,
                // or position -1 on an empty list, throw and are skipped.
                if (firstVisibleItem != prevFirstVisibleItem && TextUtils.isEmpty(savedQuery)) {
                    prevFirstVisibleItem = firstVisibleItem;
                    try {
                        long realPosition = ((Item) mAdapter.getItem(firstVisibleItem)).getRealPosition();
                        StateHolder.get(getContext()).saveLong(StateHolder.RESTORE_LAST_VISIBLE_POSITION, realPosition);
                    } catch (Exception ignored) {
                    }
                }

                // Fires within five rows of the end. For example, with 40 rows and the last
                // visible row at 35, 40 <= 40 starts a load.
                if (!isLoading && totalItemCount <= (lastVisibleItem + 5) && lastItem != null) {
                    mAdapter.setLoadMore(true);
                    // Redraws the two rows starting three from the end so the load-more state
                    // shows.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - 3, 2);
                    // totalCount is the online offset of the next page, and the last item's date
                    // is the key only the offline branch uses.
                    disposable = getNewsFeedItems(totalCount, lastItem.getDate(), savedQuery)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doOnEach(notification -> {
                                // doOnEach runs on success, error and completion alike, so a
                                // failed page still frees paging.
                                disposable = null;
                                isLoading = false;
                            })
                            .subscribe(listHolder -> {
                                // The newest total becomes the baseline that the next page's
                                // removeDuplicate measures growth from.
                                count = listHolder.getResponse().getCount();
                                mAdapter.setLoadMore(false);
                                mAdapter.addBlogPosts(listHolder.getResponse().getItems());
                                isLoading = false;
                            }, Errors.onError(getActivity()));
                    compositeDisposable.add(disposable);
                    // Results arrive later on the main thread, so setting the flag after subscribe
                    // still comes before doOnEach clears it.
                    isLoading = true;
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops and collapses any open search before reloading.
                if (searchView != null) {
                    searchView.clearFocus();
                    searchView.setQuery("", false);
                    searchView.setFocusable(false);
                    MenuItemCompat.collapseActionView(searchMenuItem);
                    searchView.setIconified(true);
                }

                // With no progress view, the swipe spinner is the only indicator. Without
                // clearPrevious, nothing starts while another request holds disposable.
                refresh(false);
            }
        });


        items = new ArrayList<>();
        mAdapter = new PostWithAdMobBannersRecyclerAdapter((BaseActivity) getActivity(), getFragmentManager());

        mRecyclerView.setAdapter(mAdapter);

        // Real position of the last top post seen, and the server total saved in onStop; both are
        // 0 when never saved or after onToTopClick.
        long savedOffset = StateHolder.get(getContext()).getLong(StateHolder.RESTORE_LAST_VISIBLE_POSITION, 0);
        long savedTotalItems = StateHolder.get(getContext()).getLong(StateHolder.RESTORE_TOTAL_ITEMS_COUNT, 0);

        toTop.setVisibility(View.GONE);


        // A saved position is restored only online, when the remote flag allows it and both the
        // offset and the total were saved earlier.
        if (!offlineMode && FirebaseConfigHelper.get().getConfig().getBoolean("save_state") && savedOffset > 0 && savedTotalItems > 0) {
            initialLoad(savedOffset, savedTotalItems);
        } else {
            refresh(true);
        }
        errorDesc.setText(R.string.no_items_error_desc);


        // Gives the helper the same screen openers the click handlers use when no interstitial can
        // be shown.
        InterstitialAdHelper.get().init(getContext(), new InterstitialAdHelper.AfterAction() {
            @Override
            public void openPost(ClickOnPostEvent clickOnPostEvent) {
                openDetailScreen(clickOnPostEvent.getItem());
            }

            @Override
            public void openPhoto(ClickOnPhotoEvent clickOnPhotoEvent) {
                openPhotoScreen(clickOnPhotoEvent);
            }

            @Override
            public void openGif(ClickOnGifEvent clickOnGifEvent) {
                GifActivity.start(getContext(), clickOnGifEvent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new interstitial on every resume.
        InterstitialAdHelper.get().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The total is stored only for the unfiltered online feed, to match the offset saved while
        // scrolling; offline the count is a placeholder.
        if (!offlineMode && TextUtils.isEmpty(savedQuery)) {
            StateHolder.get(getContext()).saveLong(StateHolder.RESTORE_TOTAL_ITEMS_COUNT, count);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_reload) {
            // Cancels any running request and reloads with progress. The request carries no query,
            // but savedQuery keeps its value.
            refresh(true, true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchMenuItem = menu.findItem(R.id.action_search);

        // Without a search item or action view, no listeners are set and searchView stays null,
        // which onRefresh checks.
        if (searchMenuItem == null) {
            return;
        }

        searchView = (SearchView) searchMenuItem.getActionView();

        if (searchView == null) {
            return;
        }

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Ties the view to the activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));


        // Closing the search clears the query and forces a full reload. Returning false lets
        // SearchView perform its normal close.
        searchView.setOnCloseListener(() -> {
            savedQuery = null;
            refresh(true, true);
            return false;
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Searching already runs on each text change, so submit only hides the keyboard.
                // Returning true marks the submit as handled.
                AndroidUtils.hideKeyboard(getContext(), searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String s) {
                // Each keystroke cancels the running request and reloads with the new text.
                performSearch(s);
                return true;
            }
        });
    }

    /**
     * Null or empty for the plain feed. While it is set, positions and totals are not saved, and
     * page loads pass it on.
     */
    private String savedQuery;

    /**
     * Clears both saved values so a later launch also starts at the top. Because refresh(true)
     * does not clear a running request, it does nothing while one is in flight.
     */
    @OnClick(R.id.to_top)
    public void onToTopClick() {
        StateHolder.get(getContext()).saveLong(StateHolder.RESTORE_LAST_VISIBLE_POSITION, 0);
        StateHolder.get(getContext()).saveLong(StateHolder.RESTORE_TOTAL_ITEMS_COUNT, 0);

        startOffset = 0;
        mRecyclerView.scrollToPosition(0);
        refresh(true);
    }

    private Function<VkItemsResponseHolder, VkItemsResponseHolder> removeDuplicate() {
        // Drops as many leading items as the server total grew since the previous page, since new
        // posts push older ones down. Example: count 1000, new count 1003, so the first 3 are
        // removed, and at most the whole page. When count is 0 (first page) or the total shrank,
        // nothing is removed.
        return listHolder -> {
            if (count > 0) {
                long difference = listHolder.getResponse().getCount() - count;
                for (int i = 0; i < difference && !listHolder.getResponse().getItems().isEmpty(); i++) {
                    listHolder.getResponse().getItems().remove(0);
                }
            }
            return listHolder;
        };
    }

    /**
     * Stamps each raw item with its absolute index on the wall; with offset 200, the third item
     * gets 202. These are the positions the scroll listener saves.
     */
    private Function<VkItemsResponseHolder, VkItemsResponseHolder> setRightOffset(long offset) {
        return listHolder -> {
            for (int i = 0; i < listHolder.getResponse().getItems().size(); i++) {
                listHolder.getResponse().getItems().get(i).setRealPosition(offset + i);
            }

            return listHolder;
        };
    }

    /**
     * Counts the raw page before any filter, so the next offset follows the server's indexing.
     * After two pages of 100 items, totalCount is 200 even if the filters kept only 150.
     */
    private Function<VkItemsResponseHolder, VkItemsResponseHolder> calculateTotalCount() {
        return listHolder -> {
            totalCount = totalCount + listHolder.getResponse().getItems().size();
            return listHolder;
        };
    }

    /**
     * Keeps an item that has text or at least one photo attachment.
     */
    private Function<VkItemsResponseHolder, VkItemsResponseHolder> removeEmpty() {
        return listHolder -> {
            Timber.e("removeEmpty");
            List<Item> validItems = new ArrayList<>();
            for (Item item : listHolder.getResponse().getItems()) {
                if (TextUtils.isEmpty(item.getText().getText()) && (item.getPhotoAttachments() == null || item.getPhotoAttachments().size() <= 0)) {

                } else {
                    validItems.add(item);
                }
            }

            listHolder.getResponse().setItems(validItems);
            return listHolder;
        };
    }

    private Function<VkItemsResponseHolder, VkItemsResponseHolder> removeWithLink() {
        return listHolder -> {
            Timber.e("removeWithLink");
            List<Item> validItems = new ArrayList<>();
            for (Item item : listHolder.getResponse().getItems()) {
                // The "." in URL_PATTERN does not match line breaks, so newlines become spaces
                // first; "Read\nsite.ru" becomes "Read site.ru" and matches.
                String text = item.getText().getText().replaceAll("\n", " ");
                if (URL_PATTERN.matcher(text).matches()) {
                    //noop
                } else {
                    validItems.add(item);
                }
            }

            listHolder.getResponse().setItems(validItems);
            return listHolder;
        };
    }

    /**
     * Drops any item with at least one video or audio attachment; null lists count as empty.
     */
    private Function<VkItemsResponseHolder, VkItemsResponseHolder> removeVideoAndAudio() {
        return listHolder -> {
            Timber.e("removeVideoAndAudio");
            List<Item> validItems = new ArrayList<>();
            for (Item item : listHolder.getResponse().getItems()) {
                if ((item.getVideoAttachments() != null && item.getVideoAttachments().size() != 0) ||
                        (item.getAudioAttachments() != null && item.getAudioAttachments().size() != 0)) {
                    //noop
                } else {
                    validItems.add(item);
                }
            }

            listHolder.getResponse().setItems(validItems);
            return listHolder;
        };
    }

    private Function<VkItemsResponseHolder, VkItemsResponseHolder> removePR() {
        return listHolder -> {
            Timber.e("removePR");
            List<Item> validItems = new ArrayList<>();
            for (Item item : listHolder.getResponse().getItems()) {
                String text = item.getText().getText();
                // Keeps only items that are not pinned and have no copy history, and whose text is
                // empty or has none of the listed link and mention markers.
                if (!item.isPinned() && (item.getCopyHistory() == null || item.getCopyHistory().size() == 0) && (TextUtils.isEmpty(text) || (!TextUtils.isEmpty(text) && !text.contains("[public") && !text.contains("[club") && !text.contains("http:") && !text.contains("vk.cc") && !text.contains("vk.com")))) {
                    validItems.add(item);
                } else {
                    //noop
                }
            }

            listHolder.getResponse().setItems(validItems);
            return listHolder;
        };
    }

    private void performSearch(String s) {
        // Set before loading so that later page loads from the scroll listener carry the same
        // query.
        savedQuery = s;
        refresh(true, true, s);
    }

    /**
     * Runs only when no request is in flight. It fetches the current total and shifts the saved
     * position by the posts added since. Saved position 120, saved total 1000 and a new total of
     * 1010 give startOffset 130, so the same post comes first.
     */
    private void initialLoad(long savedOffset, long savedTotalItems) {
        if (disposable == null) {
            totalCount = 0;
            count = 0;
            progress.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // Brings back the list container in case an earlier empty result had shown the error
            // view.
            showContent();

            String key = ServerKeyHolder.get().getKey();
            disposable = api.getItemsCount("-" + BuildConfig.GROUP_ID, key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEach(response -> {
                        // The completion comes after onNext has started the refresh, whose
                        // request stays in the field.
                        if (!response.isOnComplete()) disposable = null;
                    })
                    .subscribe(listHolder -> {
                        toTop.setVisibility(View.VISIBLE);
                        startOffset = savedOffset + listHolder.getResponse().getCount() - savedTotalItems;
                        refresh(true);
                    }, Errors.onError(getActivity()));
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Without clearPrevious, the overloads below do nothing while a request is running.
     */
    private void refresh(boolean showProgress) {
        refresh(showProgress, false);
    }

    private void refresh(boolean showProgress, boolean clearPrevious) {
        refresh(showProgress, clearPrevious, null);
    }

    /**
     * Handle of the current request, shared by refresh, initialLoad and paging. While it is
     * non-null, refresh and initialLoad skip unless clearPrevious cancels it first.
     */
    private Disposable disposable;

    private void refresh(boolean showProgress, boolean clearPrevious, String query) {
        if (clearPrevious) {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        }


        if (disposable == null) {
            // Both counters restart, so removeDuplicate skips the first page and paging starts
            // from zero; a page request that was dropped no longer holds paging back.
            totalCount = 0;
            count = 0;
            isLoading = false;


            if (showProgress) {
                progress.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                showContent();
            }

            // Online this asks for the first page at startOffset; offline the key starts at
            // Long.MAX_VALUE, where paging later passes a date.
            disposable = getNewsFeedItems(0, Long.MAX_VALUE, query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEach(response -> {
                        // Hides the progress view on error as well as on success.
                        if (showProgress) {
                            progress.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        disposable = null;
                    })
                    .subscribe(listHolder -> {
                        count = listHolder.getResponse().getCount();
                        items = listHolder.getResponse().getItems();
                        mAdapter.setBlogPosts(items);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Offline responses report Integer.MAX_VALUE as count, so the error view
                        // appears only for an empty online result.
                        if (count <= 0) {
                            showError();
                        } else {
                            showContent();
                        }
                    }, Errors.onError(getActivity()));
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Search requests use the raw offset, and only unfiltered online requests add startOffset.
     */
    private Observable<VkItemsResponseHolder> getNewsFeedItems(long currentCount, long modelOffset, String query) {
        if (!offlineMode) {
            String key = ServerKeyHolder.get().getKey();
            Observable<VkItemsResponseHolder> itemsObservable;

            if (TextUtils.isEmpty(query)) {
                currentCount = currentCount + startOffset;
                itemsObservable = api.getItemsFromVk("-" + BuildConfig.GROUP_ID, currentCount, key);
            } else {
                itemsObservable = api.getItemsFromVk("-" + BuildConfig.GROUP_ID, currentCount, key, query);
            }

            // Counting and numbering run on the raw page, before removeDuplicate and the filters
            // shrink it. The remaining items therefore keep their server positions, and the next
            // offset stays aligned.
            return itemsObservable
                    .map(calculateTotalCount())
                    .map(setRightOffset(currentCount))
                    .map(removeDuplicate())
                    .map(removeEmpty())
                    .map(removeWithLink())
                    .map(removePR())
                    .map(removeVideoAndAudio())
                    .doOnNext(listHolder -> {
                        Timber.e("doOnNext save");
                        // Runs on the io thread ahead of observeOn. All saves share one
                        // transaction, and endTransaction in finally rolls back if any save
                        // throws.
                        ActiveAndroid.beginTransaction();
                        try {
                            for (Item item : listHolder.getResponse().getItems()) {
                                Item i = Item.getItem(item.getItemId());
                                // Copies the stored favorite flag so saving a fresh copy keeps it.
                                item.setFavorite(i != null && i.isFavorite());
                                item.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    });
        } else {
            // Reads stored items for the key and wraps them as a response whose count of
            // Integer.MAX_VALUE stands for an unknown total.
            return Observable.create(e -> {
                List<Item> items = Item.getItems(modelOffset);
                e.onNext(new VkItemsResponseHolder(
                        new VkItemsResponse(Integer.MAX_VALUE, items)));
                e.onComplete();
            });

        }
    }


    /**
     * showError and showContent switch between the list container and the error view.
     */
    private void showError() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }


    private void openDetailScreen(Item item) {
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        // PostDetailActivity receives the post under the "item" extra.
        intent.putExtra("item", item);
        getActivity().startActivity(intent);
    }

    private void openPhotoScreen(ClickOnPhotoEvent photoEvent) {
        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        // Passes the photo list and the tapped index.
        intent.putParcelableArrayListExtra("photos", (ArrayList<? extends Parcelable>) photoEvent.getPhotos());
        intent.putExtra("selected_position", photoEvent.getPosition());
        getActivity().startActivity(intent);
    }



    @Subscribe
    public void onPhotoClick(ClickOnPhotoEvent photoEvent) {
        // showIfCan returning false means no interstitial was shown, so the screen opens directly.
        // Otherwise the action object carries the event to the helper.
        if (!InterstitialAdHelper.get().showIfCan(new OpenPhotoAction(photoEvent))) {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            openPhotoScreen(photoEvent);
        }
    }

    @Subscribe
    public void onGifClick(ClickOnGifEvent clickOnGifEvent) {
        if (!InterstitialAdHelper.get().showIfCan(new OpenGifAction(clickOnGifEvent))) {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            GifActivity.start(getContext(), clickOnGifEvent);
        }
    }


    @Subscribe
    public void onPostClick(ClickOnPostEvent postEvent) {
        if (!InterstitialAdHelper.get().showIfCan(new OpenPostAction(postEvent))) {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            openDetailScreen(postEvent.getItem());
        }
    }

    /**
     * Each of the three overloads shows a popup with its own request code; confirming it comes
     * back as a ClickPositiveEvent.
     */
    @Subscribe
    public void onNewFunctional(ClickLikes clickLikes) {
        SimplePopup.show(getFragmentManager(),
                NEW_FUNC_LIKES_REQUEST,
                getString(R.string.new_func_title),
                getString(R.string.new_func_likes_message),
                getString(R.string.new_func_positive),
                getString(R.string.new_func_negative));
    }

    @Subscribe
    public void onNewFunctional(ClickReposts clickReposts) {
        SimplePopup.show(getFragmentManager(),
                NEW_FUNC_REPOST_REQUEST,
                getString(R.string.new_func_title),
                getString(R.string.new_func_repost_message),
                getString(R.string.new_func_positive),
                getString(R.string.new_func_negative));
    }

    @Subscribe
    public void onNewFunctional(ClickComments clickComments) {
        SimplePopup.show(getFragmentManager(),
                NEW_FUNC_COMMENTS_REQUEST,
                getString(R.string.new_func_title),
                getString(R.string.new_func_comment_message),
                getString(R.string.new_func_positive),
                getString(R.string.new_func_negative));
    }


    @Subscribe
    public void onConnectionChange(OnConnectionChangedEvent event) {
        // Only a regained connection is handled; losing one never turns offlineMode on. The
        // snackbar's action leaves offline mode and reloads, cancelling any running request.
        if (event.isHaveConnection()) {
            Snackbar.make(getView(), R.string.on_live, Snackbar.LENGTH_INDEFINITE).setAction(R.string.sure_reload, v -> {
                offlineMode = false;
                refresh(true, true);
            }).show();
        }
    }


    @Subscribe
    public void onPositiveClick(ClickPositiveEvent clickPositiveEvent) {
        // Codes not listed here, such as -1, are ignored.
        switch (clickPositiveEvent.getRequestCode()) {
            case NEW_FUNC_COMMENTS_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_COMMENT_LIST);
                break;
            case NEW_FUNC_REPOST_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_REPOST_LIST);
                break;
            case NEW_FUNC_LIKES_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_LIKES_LIST);
                break;
        }
    }
}
