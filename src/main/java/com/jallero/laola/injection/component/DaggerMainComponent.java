/*
 * Connects the app's screens to their presenters. Each public inject call builds a new presenter
 * and fills in the lifecycle provider and context it reads from the supplied ActivityComponent. It
 * also gives the presenter a MainService built from a new MainServiceImpl and a new
 * MainRepository, and only then stores the presenter on the fragment or activity. Nothing is
 * cached, so every injection produces its own object graph, and the component keeps only the
 * MainModule and ActivityComponent it copies from its Builder. The Builder must receive an
 * ActivityComponent before build(), and several screens reuse one presenter type, such as
 * FollowAndFansPresenter for both FollowUserFragment and UserFansActivity.
 */
package com.jallero.laola.injection.component;

import cn.teltenor.common.injection.component.ActivityComponent;
import cn.teltenor.common.presenter.AppPresenter_MembersInjector;
import cn.teltenor.common.presenter.activity.AppMvpActivity_MembersInjector;
import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.data.repository.MainRepository;
import com.jallero.laola.injection.module.MainModule;
import com.jallero.laola.injection.module.MainModule_ProvidesMainServiceFactory;
import com.jallero.laola.presenter.CollectionDocPresenter;
import com.jallero.laola.presenter.CollectionDocPresenter_Factory;
import com.jallero.laola.presenter.CollectionDocPresenter_MembersInjector;
import com.jallero.laola.presenter.CommonPresenter;
import com.jallero.laola.presenter.CommonPresenter_Factory;
import com.jallero.laola.presenter.CommonPresenter_MembersInjector;
import com.jallero.laola.presenter.DynamicPresenter;
import com.jallero.laola.presenter.DynamicPresenter_Factory;
import com.jallero.laola.presenter.DynamicPresenter_MembersInjector;
import com.jallero.laola.presenter.EduPresenter;
import com.jallero.laola.presenter.EduPresenter_Factory;
import com.jallero.laola.presenter.EduPresenter_MembersInjector;
import com.jallero.laola.presenter.FeedBackPresenter;
import com.jallero.laola.presenter.FeedBackPresenter_Factory;
import com.jallero.laola.presenter.FeedBackPresenter_MembersInjector;
import com.jallero.laola.presenter.FollowAndFansPresenter;
import com.jallero.laola.presenter.FollowAndFansPresenter_Factory;
import com.jallero.laola.presenter.FollowAndFansPresenter_MembersInjector;
import com.jallero.laola.presenter.FollowEduPresenter;
import com.jallero.laola.presenter.FollowEduPresenter_Factory;
import com.jallero.laola.presenter.FollowEduPresenter_MembersInjector;
import com.jallero.laola.presenter.FollowTopicPresenter;
import com.jallero.laola.presenter.FollowTopicPresenter_Factory;
import com.jallero.laola.presenter.FollowTopicPresenter_MembersInjector;
import com.jallero.laola.presenter.HomeDetailPresenter;
import com.jallero.laola.presenter.HomeDetailPresenter_Factory;
import com.jallero.laola.presenter.HomeDetailPresenter_MembersInjector;
import com.jallero.laola.presenter.HomePresenter;
import com.jallero.laola.presenter.HomePresenter_Factory;
import com.jallero.laola.presenter.HomePresenter_MembersInjector;
import com.jallero.laola.presenter.InfoPresenter;
import com.jallero.laola.presenter.InfoPresenter_Factory;
import com.jallero.laola.presenter.InfoPresenter_MembersInjector;
import com.jallero.laola.presenter.JSPresenter;
import com.jallero.laola.presenter.JSPresenter_Factory;
import com.jallero.laola.presenter.JSPresenter_MembersInjector;
import com.jallero.laola.presenter.MainPresenter;
import com.jallero.laola.presenter.MainPresenter_Factory;
import com.jallero.laola.presenter.MainPresenter_MembersInjector;
import com.jallero.laola.presenter.MessagePresenter;
import com.jallero.laola.presenter.MessagePresenter_Factory;
import com.jallero.laola.presenter.MessagePresenter_MembersInjector;
import com.jallero.laola.presenter.MinePresenter;
import com.jallero.laola.presenter.MinePresenter_Factory;
import com.jallero.laola.presenter.MinePresenter_MembersInjector;
import com.jallero.laola.presenter.MobileChangePresenter;
import com.jallero.laola.presenter.MobileChangePresenter_Factory;
import com.jallero.laola.presenter.MobileChangePresenter_MembersInjector;
import com.jallero.laola.presenter.PersonalDataPresenter;
import com.jallero.laola.presenter.PersonalDataPresenter_Factory;
import com.jallero.laola.presenter.PersonalDataPresenter_MembersInjector;
import com.jallero.laola.presenter.PwdChangePresenter;
import com.jallero.laola.presenter.PwdChangePresenter_Factory;
import com.jallero.laola.presenter.PwdChangePresenter_MembersInjector;
import com.jallero.laola.presenter.RankingPresenter;
import com.jallero.laola.presenter.RankingPresenter_Factory;
import com.jallero.laola.presenter.RankingPresenter_MembersInjector;
import com.jallero.laola.presenter.ReleasePresenter;
import com.jallero.laola.presenter.ReleasePresenter_Factory;
import com.jallero.laola.presenter.ReleasePresenter_MembersInjector;
import com.jallero.laola.presenter.ReplyDetailPresenter;
import com.jallero.laola.presenter.ReplyDetailPresenter_Factory;
import com.jallero.laola.presenter.ReplyDetailPresenter_MembersInjector;
import com.jallero.laola.presenter.ReplyMessagePresenter;
import com.jallero.laola.presenter.ReplyMessagePresenter_Factory;
import com.jallero.laola.presenter.ReplyMessagePresenter_MembersInjector;
import com.jallero.laola.presenter.ReplyPresenter;
import com.jallero.laola.presenter.ReplyPresenter_Factory;
import com.jallero.laola.presenter.ReplyPresenter_MembersInjector;
import com.jallero.laola.presenter.SchoolAddListPresenter;
import com.jallero.laola.presenter.SchoolAddListPresenter_Factory;
import com.jallero.laola.presenter.SchoolAddListPresenter_MembersInjector;
import com.jallero.laola.presenter.SchoolAddPresenter;
import com.jallero.laola.presenter.SchoolAddPresenter_Factory;
import com.jallero.laola.presenter.SchoolAddPresenter_MembersInjector;
import com.jallero.laola.presenter.SchoolAuthByArtificialPresenter;
import com.jallero.laola.presenter.SchoolAuthByArtificialPresenter_Factory;
import com.jallero.laola.presenter.SchoolAuthByArtificialPresenter_MembersInjector;
import com.jallero.laola.presenter.SchoolAuthPresenter;
import com.jallero.laola.presenter.SchoolAuthPresenter_Factory;
import com.jallero.laola.presenter.SchoolAuthPresenter_MembersInjector;
import com.jallero.laola.presenter.SchoolListPresenter;
import com.jallero.laola.presenter.SchoolListPresenter_Factory;
import com.jallero.laola.presenter.SchoolListPresenter_MembersInjector;
import com.jallero.laola.presenter.SearchMainPresenter;
import com.jallero.laola.presenter.SearchMainPresenter_Factory;
import com.jallero.laola.presenter.SearchMainPresenter_MembersInjector;
import com.jallero.laola.presenter.SelectMajorPresenter;
import com.jallero.laola.presenter.SelectMajorPresenter_Factory;
import com.jallero.laola.presenter.SelectMajorPresenter_MembersInjector;
import com.jallero.laola.presenter.SettingPresenter;
import com.jallero.laola.presenter.SettingPresenter_Factory;
import com.jallero.laola.presenter.SettingPresenter_MembersInjector;
import com.jallero.laola.presenter.SportMessagePresenter;
import com.jallero.laola.presenter.SportMessagePresenter_Factory;
import com.jallero.laola.presenter.SportMessagePresenter_MembersInjector;
import com.jallero.laola.presenter.SystemMessagePresenter;
import com.jallero.laola.presenter.SystemMessagePresenter_Factory;
import com.jallero.laola.presenter.SystemMessagePresenter_MembersInjector;
import com.jallero.laola.presenter.TagEduDetailPresenter;
import com.jallero.laola.presenter.TagEduDetailPresenter_Factory;
import com.jallero.laola.presenter.TagEduDetailPresenter_MembersInjector;
import com.jallero.laola.presenter.TagEduPresenter;
import com.jallero.laola.presenter.TagEduPresenter_Factory;
import com.jallero.laola.presenter.TagEduPresenter_MembersInjector;
import com.jallero.laola.presenter.TagTopicDetailPresenter;
import com.jallero.laola.presenter.TagTopicDetailPresenter_Factory;
import com.jallero.laola.presenter.TagTopicDetailPresenter_MembersInjector;
import com.jallero.laola.presenter.TagTopicPresenter;
import com.jallero.laola.presenter.TagTopicPresenter_Factory;
import com.jallero.laola.presenter.TagTopicPresenter_MembersInjector;
import com.jallero.laola.presenter.TagUserPresenter;
import com.jallero.laola.presenter.TagUserPresenter_Factory;
import com.jallero.laola.presenter.TagUserPresenter_MembersInjector;
import com.jallero.laola.presenter.ToolPresenter;
import com.jallero.laola.presenter.ToolPresenter_Factory;
import com.jallero.laola.presenter.ToolPresenter_MembersInjector;
import com.jallero.laola.presenter.UploadUserPresenter;
import com.jallero.laola.presenter.UploadUserPresenter_Factory;
import com.jallero.laola.presenter.UploadUserPresenter_MembersInjector;
import com.jallero.laola.presenter.UserInfoPresenter;
import com.jallero.laola.presenter.UserInfoPresenter_Factory;
import com.jallero.laola.presenter.UserInfoPresenter_MembersInjector;
import com.jallero.laola.presenter.UserPresenter;
import com.jallero.laola.presenter.UserPresenter_Factory;
import com.jallero.laola.presenter.UserPresenter_MembersInjector;
import com.jallero.laola.service.MainService;
import com.jallero.laola.service.impl.MainServiceImpl;
import com.jallero.laola.service.impl.MainServiceImpl_Factory;
import com.jallero.laola.service.impl.MainServiceImpl_MembersInjector;
import com.jallero.laola.ui.activity.AuthoritativeRankingActivity;
import com.jallero.laola.ui.activity.CutActivity;
import com.jallero.laola.ui.activity.FeedBackActivity;
import com.jallero.laola.ui.activity.HomeDetailActivity;
import com.jallero.laola.ui.activity.LabelActivity;
import com.jallero.laola.ui.activity.MainActivity;
import com.jallero.laola.ui.activity.MobileChangeActivity;
import com.jallero.laola.ui.activity.MyInfoActivity;
import com.jallero.laola.ui.activity.NickNameActivity;
import com.jallero.laola.ui.activity.PersonalDataActivity;
import com.jallero.laola.ui.activity.PwdChangeActivity;
import com.jallero.laola.ui.activity.ReleaseActivity;
import com.jallero.laola.ui.activity.ReplyActivity;
import com.jallero.laola.ui.activity.ReplyDetailActivity;
import com.jallero.laola.ui.activity.ReplyMessageActivity;
import com.jallero.laola.ui.activity.SchoolAddActivity;
import com.jallero.laola.ui.activity.SchoolAddListActivity;
import com.jallero.laola.ui.activity.SchoolAuthActivity;
import com.jallero.laola.ui.activity.SchoolAuthByArtificialActivity;
import com.jallero.laola.ui.activity.SchoolListActivity;
import com.jallero.laola.ui.activity.SearchMainActivity;
import com.jallero.laola.ui.activity.SeePicActivity;
import com.jallero.laola.ui.activity.SelectMajorActivity;
import com.jallero.laola.ui.activity.SettingActivity;
import com.jallero.laola.ui.activity.SignActivity;
import com.jallero.laola.ui.activity.SplashActivity;
import com.jallero.laola.ui.activity.SportMessageActivity;
import com.jallero.laola.ui.activity.SystemMessageActivity;
import com.jallero.laola.ui.activity.TagEduActivity;
import com.jallero.laola.ui.activity.TagEduDetailActivity;
import com.jallero.laola.ui.activity.TagTopicActivity;
import com.jallero.laola.ui.activity.TagTopicDetailActivity;
import com.jallero.laola.ui.activity.TagUserActivity;
import com.jallero.laola.ui.activity.UserFansActivity;
import com.jallero.laola.ui.activity.UserInfoActivity;
import com.jallero.laola.ui.activity.WebActivity;
import com.jallero.laola.ui.fragment.CollectionDocFragment;
import com.jallero.laola.ui.fragment.DynamicFragment;
import com.jallero.laola.ui.fragment.EduFragment;
import com.jallero.laola.ui.fragment.FollowEduFragment;
import com.jallero.laola.ui.fragment.FollowTopicFragment;
import com.jallero.laola.ui.fragment.FollowUserFragment;
import com.jallero.laola.ui.fragment.HomeFragment;
import com.jallero.laola.ui.fragment.InfoFragment;
import com.jallero.laola.ui.fragment.MessageFragment;
import com.jallero.laola.ui.fragment.MineFragment;
import com.jallero.laola.ui.fragment.ToolFragment;
import com.jallero.laola.ui.fragment.UserFragment;

import dagger.internal.Preconditions;

/**
 * Implements MainComponent, and instances come only from Builder.build() because the constructor
 * is private. Each public inject method hands off to a private injectX helper, which calls a
 * getXPresenter method to build the dependency. Because of this layering, changing how one
 * presenter is built touches only its getter and helper pair.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Module whose provider turns a MainServiceImpl into the MainService handed to presenters.
   * Builder.build() makes sure it is non-null, creating a default MainModule when the caller
   * supplied none.
   */
  private MainModule mainModule;
  /**
   * Source of each presenter's lifecycle provider and context. It is asked again on every
   * presenter build rather than once here, so presenters get whatever it returns at injection
   * time. Builder.build() refuses to run without it, which is why later code calls it without a
   * null check of its own.
   */
  private ActivityComponent activityComponent;

  /**
   * Private so that the Builder's checks always run before an instance exists. The instance holds
   * only the two references copied in initialize.
   */
  private DaggerMainComponent(Builder builder) {
    // After this returns, both fields are set from the Builder and are never reassigned, so the
    // component's behaviour is fixed at construction.
    initialize(builder);
  }

  /**
   * Start here: set activityComponent (required) and optionally mainModule, then call build().
   * Every call returns a new Builder with both fields null, so builders are never shared between
   * components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new MainServiceImpl on every call with nothing scoped or cached, so no two
   * presenters share a service implementation or its repository.
   */
  private MainServiceImpl getMainServiceImpl() {
    // Creating the object and filling its fields are separate steps. The factory makes the bare
    // object, and injectMainServiceImpl sets its repository before the object is returned to
    // anyone.
    return injectMainServiceImpl(MainServiceImpl_Factory.newMainServiceImpl());
  }

  /**
   * Builds the MainService that each presenter receives. Every call creates exactly one
   * MainServiceImpl and one MainRepository through getMainServiceImpl.
   */
  private MainService getMainService() {
    // Passes the stored mainModule and a newly built implementation to the module's provider.
    // Whatever MainModule returns for that implementation is what presenters hold as their
    // MainService.
    return MainModule_ProvidesMainServiceFactory.proxyProvidesMainService(mainModule, getMainServiceImpl());
  }

  /**
   * Each call yields a distinct HomePresenter with its lifecycle provider, context and service
   * already set; only injectHomeFragment uses it here.
   */
  private HomePresenter getHomePresenter() {
    return injectHomePresenter(HomePresenter_Factory.newHomePresenter());
  }

  /**
   * New ToolPresenter per call, used only by injectToolFragment. Building one queries
   * activityComponent twice and creates one service and one repository.
   */
  private ToolPresenter getToolPresenter() {
    return injectToolPresenter(ToolPresenter_Factory.newToolPresenter());
  }

  /**
   * Called from two places, injectMineFragment and injectMyInfoActivity, so MineFragment and
   * MyInfoActivity run the same presenter type, but each injection gets its own instance.
   */
  private MinePresenter getMinePresenter() {
    return injectMinePresenter(MinePresenter_Factory.newMinePresenter());
  }

  /**
   * Fresh DynamicPresenter for each DynamicFragment injection; injecting the same fragment twice
   * replaces the first presenter with a second, unrelated one.
   */
  private DynamicPresenter getDynamicPresenter() {
    return injectDynamicPresenter(DynamicPresenter_Factory.newDynamicPresenter());
  }

  /**
   * Builds the presenter behind MessageFragment; the object is complete before it leaves this
   * method, so the fragment never sees a half-wired presenter.
   */
  private MessagePresenter getMessagePresenter() {
    return injectMessagePresenter(MessagePresenter_Factory.newMessagePresenter());
  }

  /**
   * CollectionDocPresenter for CollectionDocFragment, built through the same two-step pattern of
   * factory construction followed by member injection.
   */
  private CollectionDocPresenter getCollectionDocPresenter() {
    return injectCollectionDocPresenter(CollectionDocPresenter_Factory.newCollectionDocPresenter());
  }

  /**
   * Produces the InfoFragment presenter. Its service comes from getMainService inside
   * injectInfoPresenter rather than being passed in, so each presenter builds its own.
   */
  private InfoPresenter getInfoPresenter() {
    return injectInfoPresenter(InfoPresenter_Factory.newInfoPresenter());
  }

  /**
   * UserPresenter for UserFragment only. It is separate from UserInfoPresenter, which serves
   * UserInfoActivity.
   */
  private UserPresenter getUserPresenter() {
    return injectUserPresenter(UserPresenter_Factory.newUserPresenter());
  }

  /**
   * EduPresenter for EduFragment; distinct from FollowEduPresenter and TagEduPresenter, which
   * serve other screens.
   */
  private EduPresenter getEduPresenter() {
    return injectEduPresenter(EduPresenter_Factory.newEduPresenter());
  }

  /**
   * Presenter for FollowEduFragment, built new on each call like every getter in this class.
   */
  private FollowEduPresenter getFollowEduPresenter() {
    return injectFollowEduPresenter(FollowEduPresenter_Factory.newFollowEduPresenter());
  }

  /**
   * Presenter for FollowTopicFragment; each injection of that fragment costs one presenter, one
   * service and one repository.
   */
  private FollowTopicPresenter getFollowTopicPresenter() {
    return injectFollowTopicPresenter(FollowTopicPresenter_Factory.newFollowTopicPresenter());
  }

  /**
   * Shared by two screens: injectFollowUserFragment and injectUserFansActivity both call it, and
   * each still receives a separate FollowAndFansPresenter.
   */
  private FollowAndFansPresenter getFollowAndFansPresenter() {
    return injectFollowAndFansPresenter(FollowAndFansPresenter_Factory.newFollowAndFansPresenter());
  }

  /**
   * Presenter for MainActivity, the first activity-side getter in this class. Activity and
   * fragment presenters are built the same way and differ only in which view injector stores them.
   */
  private MainPresenter getMainPresenter() {
    return injectMainPresenter(MainPresenter_Factory.newMainPresenter());
  }

  /**
   * SearchMainPresenter for SearchMainActivity, with no state shared with any other screen's
   * presenter.
   */
  private SearchMainPresenter getSearchMainPresenter() {
    return injectSearchMainPresenter(SearchMainPresenter_Factory.newSearchMainPresenter());
  }

  /**
   * ReleasePresenter for ReleaseActivity; one new instance per inject call.
   */
  private ReleasePresenter getReleasePresenter() {
    return injectReleasePresenter(ReleasePresenter_Factory.newReleasePresenter());
  }

  /**
   * Builds the presenter for HomeDetailActivity. It is a separate type from HomePresenter, so the
   * home list and detail screens do not share a presenter or its service.
   */
  private HomeDetailPresenter getHomeDetailPresenter() {
    return injectHomeDetailPresenter(HomeDetailPresenter_Factory.newHomeDetailPresenter());
  }

  /**
   * PwdChangePresenter for PwdChangeActivity, built and injected before the activity's presenter
   * slot is written.
   */
  private PwdChangePresenter getPwdChangePresenter() {
    return injectPwdChangePresenter(PwdChangePresenter_Factory.newPwdChangePresenter());
  }

  /**
   * Serves both PersonalDataActivity and SeePicActivity, as their two inject helpers each call it;
   * every call still returns a fresh instance.
   */
  private PersonalDataPresenter getPersonalDataPresenter() {
    return injectPersonalDataPresenter(PersonalDataPresenter_Factory.newPersonalDataPresenter());
  }

  /**
   * Called by both injectNickNameActivity and injectSignActivity, so those two screens use the
   * same presenter type, each with its own instance.
   */
  private UploadUserPresenter getUploadUserPresenter() {
    return injectUploadUserPresenter(UploadUserPresenter_Factory.newUploadUserPresenter());
  }

  /**
   * RankingPresenter is the presenter for AuthoritativeRankingActivity; the names differ, so
   * search by type when tracing this screen.
   */
  private RankingPresenter getRankingPresenter() {
    return injectRankingPresenter(RankingPresenter_Factory.newRankingPresenter());
  }

  /**
   * ReplyDetailPresenter for ReplyDetailActivity; separate from ReplyPresenter and
   * ReplyMessagePresenter, which back other reply screens.
   */
  private ReplyDetailPresenter getReplyDetailPresenter() {
    return injectReplyDetailPresenter(ReplyDetailPresenter_Factory.newReplyDetailPresenter());
  }

  /**
   * UserInfoPresenter for UserInfoActivity, built new on each call.
   */
  private UserInfoPresenter getUserInfoPresenter() {
    return injectUserInfoPresenter(UserInfoPresenter_Factory.newUserInfoPresenter());
  }

  /**
   * FeedBackPresenter for FeedBackActivity; one presenter, service and repository per injection.
   */
  private FeedBackPresenter getFeedBackPresenter() {
    return injectFeedBackPresenter(FeedBackPresenter_Factory.newFeedBackPresenter());
  }

  /**
   * SchoolListPresenter for SchoolListActivity.
   */
  private SchoolListPresenter getSchoolListPresenter() {
    return injectSchoolListPresenter(SchoolListPresenter_Factory.newSchoolListPresenter());
  }

  /**
   * SchoolAddPresenter for SchoolAddActivity; this is not the same presenter as
   * SchoolAddListPresenter, which serves SchoolAddListActivity.
   */
  private SchoolAddPresenter getSchoolAddPresenter() {
    return injectSchoolAddPresenter(SchoolAddPresenter_Factory.newSchoolAddPresenter());
  }

  /**
   * SchoolAuthPresenter for SchoolAuthActivity; the separate SchoolAuthByArtificialPresenter
   * serves SchoolAuthByArtificialActivity.
   */
  private SchoolAuthPresenter getSchoolAuthPresenter() {
    return injectSchoolAuthPresenter(SchoolAuthPresenter_Factory.newSchoolAuthPresenter());
  }

  /**
   * SelectMajorPresenter for SelectMajorActivity, built new on each call.
   */
  private SelectMajorPresenter getSelectMajorPresenter() {
    return injectSelectMajorPresenter(SelectMajorPresenter_Factory.newSelectMajorPresenter());
  }

  /**
   * SystemMessagePresenter for SystemMessageActivity. The three message activities each have their
   * own presenter type rather than sharing MessagePresenter.
   */
  private SystemMessagePresenter getSystemMessagePresenter() {
    return injectSystemMessagePresenter(SystemMessagePresenter_Factory.newSystemMessagePresenter());
  }

  /**
   * SportMessagePresenter for SportMessageActivity, following the same pattern.
   */
  private SportMessagePresenter getSportMessagePresenter() {
    return injectSportMessagePresenter(SportMessagePresenter_Factory.newSportMessagePresenter());
  }

  /**
   * ReplyMessagePresenter for ReplyMessageActivity.
   */
  private ReplyMessagePresenter getReplyMessagePresenter() {
    return injectReplyMessagePresenter(ReplyMessagePresenter_Factory.newReplyMessagePresenter());
  }

  /**
   * MobileChangePresenter for MobileChangeActivity, built new on each call.
   */
  private MobileChangePresenter getMobileChangePresenter() {
    return injectMobileChangePresenter(MobileChangePresenter_Factory.newMobileChangePresenter());
  }

  /**
   * ReplyPresenter for ReplyActivity.
   */
  private ReplyPresenter getReplyPresenter() {
    return injectReplyPresenter(ReplyPresenter_Factory.newReplyPresenter());
  }

  /**
   * JSPresenter is the presenter WebActivity receives; the type and screen names differ, so trace
   * by the call in injectWebActivity.
   */
  private JSPresenter getJSPresenter() {
    return injectJSPresenter(JSPresenter_Factory.newJSPresenter());
  }

  /**
   * CommonPresenter is what SplashActivity receives, and no other screen in this component uses
   * it.
   */
  private CommonPresenter getCommonPresenter() {
    return injectCommonPresenter(CommonPresenter_Factory.newCommonPresenter());
  }

  /**
   * SchoolAddListPresenter for SchoolAddListActivity.
   */
  private SchoolAddListPresenter getSchoolAddListPresenter() {
    return injectSchoolAddListPresenter(SchoolAddListPresenter_Factory.newSchoolAddListPresenter());
  }

  /**
   * Presenter for SchoolAuthByArtificialActivity, built the same way as all the others.
   */
  private SchoolAuthByArtificialPresenter getSchoolAuthByArtificialPresenter() {
    return injectSchoolAuthByArtificialPresenter(SchoolAuthByArtificialPresenter_Factory.newSchoolAuthByArtificialPresenter());
  }

  /**
   * TagUserPresenter for TagUserActivity.
   */
  private TagUserPresenter getTagUserPresenter() {
    return injectTagUserPresenter(TagUserPresenter_Factory.newTagUserPresenter());
  }

  /**
   * TagEduPresenter for TagEduActivity; the detail screen uses TagEduDetailPresenter instead.
   */
  private TagEduPresenter getTagEduPresenter() {
    return injectTagEduPresenter(TagEduPresenter_Factory.newTagEduPresenter());
  }

  /**
   * TagTopicPresenter for TagTopicActivity; the detail screen uses TagTopicDetailPresenter.
   */
  private TagTopicPresenter getTagTopicPresenter() {
    return injectTagTopicPresenter(TagTopicPresenter_Factory.newTagTopicPresenter());
  }

  /**
   * TagEduDetailPresenter for TagEduDetailActivity.
   */
  private TagEduDetailPresenter getTagEduDetailPresenter() {
    return injectTagEduDetailPresenter(TagEduDetailPresenter_Factory.newTagEduDetailPresenter());
  }

  /**
   * TagTopicDetailPresenter for TagTopicDetailActivity.
   */
  private TagTopicDetailPresenter getTagTopicDetailPresenter() {
    return injectTagTopicDetailPresenter(TagTopicDetailPresenter_Factory.newTagTopicDetailPresenter());
  }

  /**
   * SettingPresenter for SettingActivity, the last getter. Every getter here follows the same
   * factory-then-inject pattern with no caching.
   */
  private SettingPresenter getSettingPresenter() {
    return injectSettingPresenter(SettingPresenter_Factory.newSettingPresenter());
  }

  /**
   * Copies the Builder's two references into the component. By this point build() has already made
   * both non-null, so no further checks are needed.
   */
  private void initialize(final Builder builder) {
    // Only the reference is stored, not the lifecycle provider or context; those are read through
    // it on each presenter build.
    this.activityComponent = builder.activityComponent;
    // Holds the module supplied by the caller, or the default one build() created when none was
    // set.
    this.mainModule = builder.mainModule;
  }

  /**
   * Fragment entry points start here. Each public inject method delegates to its private helper
   * and discards the returned instance, since the helper changes the passed object in place.
   */
  @Override
  public void inject(HomeFragment fragment) {
    // Leads to a new HomePresenter being stored on this fragment; calling it again replaces the
    // presenter rather than reusing it.
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(ToolFragment fragment) {
    // Wires ToolFragment to a new ToolPresenter through injectToolFragment.
    injectToolFragment(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    // Wires MineFragment. MyInfoActivity gets the same presenter type through its own entry point,
    // but not the same instance.
    injectMineFragment(fragment);
  }

  @Override
  public void inject(DynamicFragment fragment) {
    // Delegates to injectDynamicFragment; no work is done at this level.
    injectDynamicFragment(fragment);
  }

  @Override
  public void inject(MessageFragment fragment) {
    // Delegates to injectMessageFragment, which stores a new MessagePresenter.
    injectMessageFragment(fragment);
  }

  @Override
  public void inject(CollectionDocFragment fragment) {
    // Delegates to injectCollectionDocFragment.
    injectCollectionDocFragment(fragment);
  }

  @Override
  public void inject(InfoFragment fragment) {
    // Delegates to injectInfoFragment, which stores a new InfoPresenter on the fragment.
    injectInfoFragment(fragment);
  }

  @Override
  public void inject(UserFragment fragment) {
    // Delegates to injectUserFragment.
    injectUserFragment(fragment);
  }

  @Override
  public void inject(EduFragment fragment) {
    // Delegates to injectEduFragment.
    injectEduFragment(fragment);
  }

  @Override
  public void inject(FollowEduFragment fragment) {
    // Delegates to injectFollowEduFragment.
    injectFollowEduFragment(fragment);
  }

  @Override
  public void inject(FollowTopicFragment fragment) {
    // Delegates to injectFollowTopicFragment.
    injectFollowTopicFragment(fragment);
  }

  @Override
  public void inject(FollowUserFragment fragment) {
    // The presenter stored here is a FollowAndFansPresenter, not a type named after this fragment,
    // because injectFollowUserFragment calls getFollowAndFansPresenter.
    injectFollowUserFragment(fragment);
  }

  /**
   * Activity entry points start here. They mirror the fragment ones, but their helpers store the
   * presenter through the activity-side injector instead of the fragment-side one.
   */
  @Override
  public void inject(MainActivity activity) {
    // Delegates to injectMainActivity, which stores a new MainPresenter.
    injectMainActivity(activity);
  }

  @Override
  public void inject(SearchMainActivity activity) {
    // Delegates to injectSearchMainActivity.
    injectSearchMainActivity(activity);
  }

  @Override
  public void inject(ReleaseActivity activity) {
    // Delegates to injectReleaseActivity.
    injectReleaseActivity(activity);
  }

  @Override
  public void inject(HomeDetailActivity activity) {
    // Delegates to injectHomeDetailActivity.
    injectHomeDetailActivity(activity);
  }

  @Override
  public void inject(PwdChangeActivity activity) {
    // Delegates to injectPwdChangeActivity.
    injectPwdChangeActivity(activity);
  }

  @Override
  public void inject(PersonalDataActivity activity) {
    // Delegates to injectPersonalDataActivity, which stores a new PersonalDataPresenter.
    injectPersonalDataActivity(activity);
  }

  @Override
  public void inject(NickNameActivity activity) {
    // Delegates to injectNickNameActivity, which stores an UploadUserPresenter rather than a type
    // named after this screen.
    injectNickNameActivity(activity);
  }

  @Override
  public void inject(SignActivity activity) {
    // Delegates to injectSignActivity; like NickNameActivity, this screen ends up with an
    // UploadUserPresenter.
    injectSignActivity(activity);
  }

  @Override
  public void inject(AuthoritativeRankingActivity activity) {
    // Delegates to injectAuthoritativeRankingActivity, which stores a RankingPresenter.
    injectAuthoritativeRankingActivity(activity);
  }

  @Override
  public void inject(ReplyDetailActivity activity) {
    // Delegates to injectReplyDetailActivity.
    injectReplyDetailActivity(activity);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    // Delegates to injectUserInfoActivity.
    injectUserInfoActivity(activity);
  }

  @Override
  public void inject(UserFansActivity activity) {
    // Delegates to injectUserFansActivity, which reuses the FollowAndFansPresenter type also used
    // by FollowUserFragment.
    injectUserFansActivity(activity);
  }

  @Override
  public void inject(FeedBackActivity activity) {
    // Delegates to injectFeedBackActivity.
    injectFeedBackActivity(activity);
  }

  @Override
  public void inject(SchoolListActivity activity) {
    // Delegates to injectSchoolListActivity.
    injectSchoolListActivity(activity);
  }

  @Override
  public void inject(SchoolAddActivity activity) {
    // Delegates to injectSchoolAddActivity.
    injectSchoolAddActivity(activity);
  }

  @Override
  public void inject(SchoolAuthActivity activity) {
    // Delegates to injectSchoolAuthActivity.
    injectSchoolAuthActivity(activity);
  }

  @Override
  public void inject(SelectMajorActivity activity) {
    // Delegates to injectSelectMajorActivity.
    injectSelectMajorActivity(activity);
  }

  @Override
  public void inject(SystemMessageActivity activity) {
    // Delegates to injectSystemMessageActivity.
    injectSystemMessageActivity(activity);
  }

  @Override
  public void inject(SportMessageActivity activity) {
    // Delegates to injectSportMessageActivity.
    injectSportMessageActivity(activity);
  }

  @Override
  public void inject(ReplyMessageActivity activity) {
    // Delegates to injectReplyMessageActivity.
    injectReplyMessageActivity(activity);
  }

  @Override
  public void inject(MobileChangeActivity activity) {
    // Delegates to injectMobileChangeActivity.
    injectMobileChangeActivity(activity);
  }

  @Override
  public void inject(MyInfoActivity activity) {
    // Delegates to injectMyInfoActivity, which stores a MinePresenter.
    injectMyInfoActivity(activity);
  }

  @Override
  public void inject(ReplyActivity activity) {
    // Delegates to injectReplyActivity.
    injectReplyActivity(activity);
  }

  @Override
  public void inject(WebActivity activity) {
    // Delegates to injectWebActivity, which stores a JSPresenter.
    injectWebActivity(activity);
  }

  @Override
  public void inject(SeePicActivity activity) {
    // Delegates to injectSeePicActivity, which stores a PersonalDataPresenter.
    injectSeePicActivity(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    // Delegates to injectSplashActivity, which stores a CommonPresenter.
    injectSplashActivity(activity);
  }

  @Override
  public void inject(SchoolAddListActivity activity) {
    // Delegates to injectSchoolAddListActivity.
    injectSchoolAddListActivity(activity);
  }

  @Override
  public void inject(SchoolAuthByArtificialActivity activity) {
    // Delegates to injectSchoolAuthByArtificialActivity.
    injectSchoolAuthByArtificialActivity(activity);
  }

  @Override
  public void inject(TagUserActivity activity) {
    // Delegates to injectTagUserActivity.
    injectTagUserActivity(activity);
  }

  @Override
  public void inject(TagEduActivity activity) {
    // Delegates to injectTagEduActivity.
    injectTagEduActivity(activity);
  }

  @Override
  public void inject(TagTopicActivity activity) {
    // Delegates to injectTagTopicActivity.
    injectTagTopicActivity(activity);
  }

  @Override
  public void inject(TagEduDetailActivity activity) {
    // Delegates to injectTagEduDetailActivity.
    injectTagEduDetailActivity(activity);
  }

  @Override
  public void inject(TagTopicDetailActivity activity) {
    // Delegates to injectTagTopicDetailActivity.
    injectTagTopicDetailActivity(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    // Delegates to injectSettingActivity, the last wired activity.
    injectSettingActivity(activity);
  }

  @Override
  public void inject(CutActivity cutActivity) {
  }

  @Override
  public void inject(LabelActivity labelActivity) {
  }

  /**
   * Fills the one dependency MainServiceImpl needs here and returns the same instance it was
   * given, so callers can chain construction and injection in one expression.
   */
  private MainServiceImpl injectMainServiceImpl(MainServiceImpl instance) {
    // A new MainRepository is created inline for each service. For example, injecting HomeFragment
    // and then MineFragment creates two separate repositories, and no repository data is shared
    // between presenters through this component.
    MainServiceImpl_MembersInjector.injectRepository(instance, new MainRepository());
    return instance;
  }

  /**
   * Presenter wiring always runs in the same order: the lifecycle provider, then the context (both
   * from the base AppPresenter injector), then the presenter's own service field. Every presenter
   * helper below repeats this shape.
   */
  private HomePresenter injectHomePresenter(HomePresenter instance) {
    // checkNotNull turns a null return from activityComponent into an immediate
    // NullPointerException carrying this message, so a presenter never holds a null lifecycle
    // provider.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    // Checked the same way as the lifecycle provider. If this throws, the next line never runs, so
    // no MainServiceImpl or MainRepository is created for the failed injection.
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // Sets the service last, which also makes service construction the last step that can fail
    // before the presenter is returned.
    HomePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Fragment helpers do one thing: build the matching presenter and store it through the
   * fragment-side base injector. The presenter is fully wired before it is assigned, so the
   * fragment never sees a partly built one.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // If building the presenter throws, this assignment never happens and the fragment keeps
    // whatever presenter it had before.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getHomePresenter());
    return instance;
  }

  /**
   * Same three-step wiring as the HomePresenter helper; only the presenter-specific injector in
   * the last step differs.
   */
  private ToolPresenter injectToolPresenter(ToolPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // Each ToolPresenter gets its own MainService, so service-level state is per presenter, not
    // per app.
    ToolPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new ToolPresenter on the fragment.
   */
  private ToolFragment injectToolFragment(ToolFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getToolPresenter());
    return instance;
  }

  /**
   * This helper runs for both MineFragment and MyInfoActivity, since getMinePresenter is reached
   * from both of their helpers.
   */
  private MinePresenter injectMinePresenter(MinePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // The service is built even when the presenter is headed for MyInfoActivity; both paths cost
    // one service and one repository.
    MinePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new MinePresenter on MineFragment.
   */
  private MineFragment injectMineFragment(MineFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getMinePresenter());
    return instance;
  }

  /**
   * Queries activityComponent twice per build, once for each base field, and creates no cached
   * copies.
   */
  private DynamicPresenter injectDynamicPresenter(DynamicPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // Service injected last, as in every presenter helper.
    DynamicPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new DynamicPresenter on the fragment.
   */
  private DynamicFragment injectDynamicFragment(DynamicFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getDynamicPresenter());
    return instance;
  }

  /**
   * The null checks use the same message text as every other helper, so the stack trace, not the
   * message, shows which presenter failed.
   */
  private MessagePresenter injectMessagePresenter(MessagePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // Gives MessagePresenter its own newly built service.
    MessagePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new MessagePresenter on the fragment.
   */
  private MessageFragment injectMessageFragment(MessageFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  /**
   * Same wiring order; CollectionDocPresenter also depends only on the lifecycle provider, context
   * and service here.
   */
  private CollectionDocPresenter injectCollectionDocPresenter(CollectionDocPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // Newly built service for CollectionDocPresenter.
    CollectionDocPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new CollectionDocPresenter on the fragment.
   */
  private CollectionDocFragment injectCollectionDocFragment(CollectionDocFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getCollectionDocPresenter());
    return instance;
  }

  /**
   * Wires InfoPresenter the same way as the others.
   */
  private InfoPresenter injectInfoPresenter(InfoPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // Service set after both base fields have passed their null checks.
    InfoPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new InfoPresenter on the fragment.
   */
  private InfoFragment injectInfoFragment(InfoFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getInfoPresenter());
    return instance;
  }

  /**
   * Wires UserPresenter, the fragment-side counterpart that is separate from UserInfoPresenter.
   */
  private UserPresenter injectUserPresenter(UserPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per UserPresenter.
    UserPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new UserPresenter on the fragment.
   */
  private UserFragment injectUserFragment(UserFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getUserPresenter());
    return instance;
  }

  /**
   * Wires EduPresenter.
   */
  private EduPresenter injectEduPresenter(EduPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per EduPresenter.
    EduPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new EduPresenter on the fragment.
   */
  private EduFragment injectEduFragment(EduFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getEduPresenter());
    return instance;
  }

  /**
   * Wires FollowEduPresenter.
   */
  private FollowEduPresenter injectFollowEduPresenter(FollowEduPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per FollowEduPresenter.
    FollowEduPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new FollowEduPresenter on the fragment.
   */
  private FollowEduFragment injectFollowEduFragment(FollowEduFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getFollowEduPresenter());
    return instance;
  }

  /**
   * Wires FollowTopicPresenter.
   */
  private FollowTopicPresenter injectFollowTopicPresenter(FollowTopicPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per FollowTopicPresenter.
    FollowTopicPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new FollowTopicPresenter on the fragment.
   */
  private FollowTopicFragment injectFollowTopicFragment(FollowTopicFragment instance) {
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getFollowTopicPresenter());
    return instance;
  }

  /**
   * Serves both FollowUserFragment and UserFansActivity, so a change here affects both screens.
   */
  private FollowAndFansPresenter injectFollowAndFansPresenter(FollowAndFansPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // Each of the two screens gets its own service through this line, since the presenter is
    // rebuilt for each injection.
    FollowAndFansPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * The helper's name follows the fragment while the presenter follows the FollowAndFans type,
   * which is the mapping to keep when renaming either.
   */
  private FollowUserFragment injectFollowUserFragment(FollowUserFragment instance) {
    // The last fragment assignment; the activity helpers below use AppMvpActivity_MembersInjector
    // instead of the fragment injector.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, getFollowAndFansPresenter());
    return instance;
  }

  /**
   * Activity presenters are wired exactly like fragment ones, reading the same activityComponent,
   * so which view receives a presenter does not change how it is built.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service for MainPresenter.
    MainPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Activity helpers store the presenter through the activity-side base injector, the only
   * difference from the fragment helpers.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // Assigned only after getMainPresenter has finished all three injection steps.
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  /**
   * Wires SearchMainPresenter.
   */
  private SearchMainPresenter injectSearchMainPresenter(SearchMainPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SearchMainPresenter.
    SearchMainPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SearchMainPresenter on the activity.
   */
  private SearchMainActivity injectSearchMainActivity(SearchMainActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSearchMainPresenter());
    return instance;
  }

  /**
   * Wires ReleasePresenter.
   */
  private ReleasePresenter injectReleasePresenter(ReleasePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per ReleasePresenter.
    ReleasePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new ReleasePresenter on the activity.
   */
  private ReleaseActivity injectReleaseActivity(ReleaseActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getReleasePresenter());
    return instance;
  }

  /**
   * Wires HomeDetailPresenter, independent of HomePresenter.
   */
  private HomeDetailPresenter injectHomeDetailPresenter(HomeDetailPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per HomeDetailPresenter.
    HomeDetailPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new HomeDetailPresenter on the activity.
   */
  private HomeDetailActivity injectHomeDetailActivity(HomeDetailActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getHomeDetailPresenter());
    return instance;
  }

  /**
   * Wires PwdChangePresenter.
   */
  private PwdChangePresenter injectPwdChangePresenter(PwdChangePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per PwdChangePresenter.
    PwdChangePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new PwdChangePresenter on the activity.
   */
  private PwdChangeActivity injectPwdChangeActivity(PwdChangeActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getPwdChangePresenter());
    return instance;
  }

  /**
   * Reached from both PersonalDataActivity and SeePicActivity through getPersonalDataPresenter.
   */
  private PersonalDataPresenter injectPersonalDataPresenter(PersonalDataPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per PersonalDataPresenter, whichever of the two screens it ends up on.
    PersonalDataPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new PersonalDataPresenter on the activity.
   */
  private PersonalDataActivity injectPersonalDataActivity(PersonalDataActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getPersonalDataPresenter());
    return instance;
  }

  /**
   * Reached from both NickNameActivity and SignActivity through getUploadUserPresenter.
   */
  private UploadUserPresenter injectUploadUserPresenter(UploadUserPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per UploadUserPresenter.
    UploadUserPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * NickNameActivity has no presenter type of its own here and receives an UploadUserPresenter.
   */
  private NickNameActivity injectNickNameActivity(NickNameActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getUploadUserPresenter());
    return instance;
  }

  /**
   * SignActivity also receives an UploadUserPresenter, built separately from the one
   * NickNameActivity gets.
   */
  private SignActivity injectSignActivity(SignActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getUploadUserPresenter());
    return instance;
  }

  /**
   * Wires RankingPresenter, whose only user here is AuthoritativeRankingActivity.
   */
  private RankingPresenter injectRankingPresenter(RankingPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per RankingPresenter.
    RankingPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a RankingPresenter on AuthoritativeRankingActivity.
   */
  private AuthoritativeRankingActivity injectAuthoritativeRankingActivity(
      AuthoritativeRankingActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getRankingPresenter());
    return instance;
  }

  /**
   * Wires ReplyDetailPresenter.
   */
  private ReplyDetailPresenter injectReplyDetailPresenter(ReplyDetailPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per ReplyDetailPresenter.
    ReplyDetailPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new ReplyDetailPresenter on the activity.
   */
  private ReplyDetailActivity injectReplyDetailActivity(ReplyDetailActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getReplyDetailPresenter());
    return instance;
  }

  /**
   * Wires UserInfoPresenter.
   */
  private UserInfoPresenter injectUserInfoPresenter(UserInfoPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per UserInfoPresenter.
    UserInfoPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new UserInfoPresenter on the activity.
   */
  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getUserInfoPresenter());
    return instance;
  }

  /**
   * Reuses getFollowAndFansPresenter, so this activity and FollowUserFragment depend on the same
   * presenter type and its injection rules.
   */
  private UserFansActivity injectUserFansActivity(UserFansActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getFollowAndFansPresenter());
    return instance;
  }

  /**
   * Wires FeedBackPresenter.
   */
  private FeedBackPresenter injectFeedBackPresenter(FeedBackPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per FeedBackPresenter.
    FeedBackPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new FeedBackPresenter on the activity.
   */
  private FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getFeedBackPresenter());
    return instance;
  }

  /**
   * Wires SchoolListPresenter.
   */
  private SchoolListPresenter injectSchoolListPresenter(SchoolListPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SchoolListPresenter.
    SchoolListPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SchoolListPresenter on the activity.
   */
  private SchoolListActivity injectSchoolListActivity(SchoolListActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSchoolListPresenter());
    return instance;
  }

  /**
   * Wires SchoolAddPresenter.
   */
  private SchoolAddPresenter injectSchoolAddPresenter(SchoolAddPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SchoolAddPresenter.
    SchoolAddPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SchoolAddPresenter on the activity.
   */
  private SchoolAddActivity injectSchoolAddActivity(SchoolAddActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSchoolAddPresenter());
    return instance;
  }

  /**
   * Wires SchoolAuthPresenter.
   */
  private SchoolAuthPresenter injectSchoolAuthPresenter(SchoolAuthPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SchoolAuthPresenter.
    SchoolAuthPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SchoolAuthPresenter on the activity.
   */
  private SchoolAuthActivity injectSchoolAuthActivity(SchoolAuthActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSchoolAuthPresenter());
    return instance;
  }

  /**
   * Wires SelectMajorPresenter.
   */
  private SelectMajorPresenter injectSelectMajorPresenter(SelectMajorPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SelectMajorPresenter.
    SelectMajorPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SelectMajorPresenter on the activity.
   */
  private SelectMajorActivity injectSelectMajorActivity(SelectMajorActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSelectMajorPresenter());
    return instance;
  }

  /**
   * Wires SystemMessagePresenter.
   */
  private SystemMessagePresenter injectSystemMessagePresenter(SystemMessagePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SystemMessagePresenter.
    SystemMessagePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SystemMessagePresenter on the activity.
   */
  private SystemMessageActivity injectSystemMessageActivity(SystemMessageActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSystemMessagePresenter());
    return instance;
  }

  /**
   * Wires SportMessagePresenter.
   */
  private SportMessagePresenter injectSportMessagePresenter(SportMessagePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SportMessagePresenter.
    SportMessagePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SportMessagePresenter on the activity.
   */
  private SportMessageActivity injectSportMessageActivity(SportMessageActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSportMessagePresenter());
    return instance;
  }

  /**
   * Wires ReplyMessagePresenter.
   */
  private ReplyMessagePresenter injectReplyMessagePresenter(ReplyMessagePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per ReplyMessagePresenter.
    ReplyMessagePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new ReplyMessagePresenter on the activity.
   */
  private ReplyMessageActivity injectReplyMessageActivity(ReplyMessageActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getReplyMessagePresenter());
    return instance;
  }

  /**
   * Wires MobileChangePresenter.
   */
  private MobileChangePresenter injectMobileChangePresenter(MobileChangePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per MobileChangePresenter.
    MobileChangePresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new MobileChangePresenter on the activity.
   */
  private MobileChangeActivity injectMobileChangeActivity(MobileChangeActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getMobileChangePresenter());
    return instance;
  }

  /**
   * Reuses getMinePresenter, so MyInfoActivity gets a MinePresenter wired exactly as
   * MineFragment's, but as a separate instance.
   */
  private MyInfoActivity injectMyInfoActivity(MyInfoActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getMinePresenter());
    return instance;
  }

  /**
   * Wires ReplyPresenter.
   */
  private ReplyPresenter injectReplyPresenter(ReplyPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per ReplyPresenter.
    ReplyPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new ReplyPresenter on the activity.
   */
  private ReplyActivity injectReplyActivity(ReplyActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getReplyPresenter());
    return instance;
  }

  /**
   * Wires JSPresenter, whose only user here is WebActivity.
   */
  private JSPresenter injectJSPresenter(JSPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per JSPresenter.
    JSPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a JSPresenter on WebActivity.
   */
  private WebActivity injectWebActivity(WebActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getJSPresenter());
    return instance;
  }

  /**
   * Reuses getPersonalDataPresenter, so SeePicActivity is wired like PersonalDataActivity, with
   * its own instance.
   */
  private SeePicActivity injectSeePicActivity(SeePicActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getPersonalDataPresenter());
    return instance;
  }

  /**
   * Wires CommonPresenter, whose only user here is SplashActivity.
   */
  private CommonPresenter injectCommonPresenter(CommonPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per CommonPresenter.
    CommonPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a CommonPresenter on SplashActivity.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getCommonPresenter());
    return instance;
  }

  /**
   * Wires SchoolAddListPresenter.
   */
  private SchoolAddListPresenter injectSchoolAddListPresenter(SchoolAddListPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SchoolAddListPresenter.
    SchoolAddListPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SchoolAddListPresenter on the activity.
   */
  private SchoolAddListActivity injectSchoolAddListActivity(SchoolAddListActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSchoolAddListPresenter());
    return instance;
  }

  /**
   * Wires SchoolAuthByArtificialPresenter in the usual three steps.
   */
  private SchoolAuthByArtificialPresenter injectSchoolAuthByArtificialPresenter(
      SchoolAuthByArtificialPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SchoolAuthByArtificialPresenter.
    SchoolAuthByArtificialPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SchoolAuthByArtificialPresenter on the activity.
   */
  private SchoolAuthByArtificialActivity injectSchoolAuthByArtificialActivity(
      SchoolAuthByArtificialActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSchoolAuthByArtificialPresenter());
    return instance;
  }

  /**
   * Wires TagUserPresenter.
   */
  private TagUserPresenter injectTagUserPresenter(TagUserPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per TagUserPresenter.
    TagUserPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new TagUserPresenter on the activity.
   */
  private TagUserActivity injectTagUserActivity(TagUserActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getTagUserPresenter());
    return instance;
  }

  /**
   * Wires TagEduPresenter.
   */
  private TagEduPresenter injectTagEduPresenter(TagEduPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per TagEduPresenter.
    TagEduPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new TagEduPresenter on the activity.
   */
  private TagEduActivity injectTagEduActivity(TagEduActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getTagEduPresenter());
    return instance;
  }

  /**
   * Wires TagTopicPresenter.
   */
  private TagTopicPresenter injectTagTopicPresenter(TagTopicPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per TagTopicPresenter.
    TagTopicPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new TagTopicPresenter on the activity.
   */
  private TagTopicActivity injectTagTopicActivity(TagTopicActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getTagTopicPresenter());
    return instance;
  }

  /**
   * Wires TagEduDetailPresenter.
   */
  private TagEduDetailPresenter injectTagEduDetailPresenter(TagEduDetailPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per TagEduDetailPresenter.
    TagEduDetailPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new TagEduDetailPresenter on the activity.
   */
  private TagEduDetailActivity injectTagEduDetailActivity(TagEduDetailActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getTagEduDetailPresenter());
    return instance;
  }

  /**
   * Wires TagTopicDetailPresenter.
   */
  private TagTopicDetailPresenter injectTagTopicDetailPresenter(TagTopicDetailPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per TagTopicDetailPresenter.
    TagTopicDetailPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new TagTopicDetailPresenter on the activity.
   */
  private TagTopicDetailActivity injectTagTopicDetailActivity(TagTopicDetailActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getTagTopicDetailPresenter());
    return instance;
  }

  /**
   * Wires SettingPresenter, the last presenter helper, in the same three-step order as all the
   * others.
   */
  private SettingPresenter injectSettingPresenter(SettingPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(),"Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(),"Cannot return null from a non-@Nullable component method"));
    // New service per SettingPresenter.
    SettingPresenter_MembersInjector.injectMainService(instance, getMainService());
    return instance;
  }

  /**
   * Stores a new SettingPresenter on SettingActivity.
   */
  private SettingActivity injectSettingActivity(SettingActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getSettingPresenter());
    return instance;
  }

  /**
   * Collects the two inputs the component needs. Setters can be called in any order and more than
   * once, with the last non-null value winning, and build() may be called repeatedly to make
   * separate components.
   */
  public static final class Builder {
    /**
     * Stays null until set or until build() fills in a default, so an unset module is not an
     * error.
     */
    private MainModule mainModule;
    /**
     * Must be set before build(); there is no default, because the component cannot supply a
     * lifecycle provider or context without it.
     */
    private ActivityComponent activityComponent;

    /**
     * Private, so builders are obtained only through DaggerMainComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks run in a fixed order. With only activityComponent set, a new MainModule is stored on
     * the builder and a component is returned. With nothing set, the default module is still
     * stored, then the missing activity component throws.
     */
    public MainComponent build() {
      // A missing module is filled in rather than rejected, so callers need to pass one only when
      // they want a specific MainModule instance.
      if (mainModule == null) {
        // Kept on the builder, so a second build() from the same builder reuses this default
        // module.
        this.mainModule = new MainModule();
      }
      // The only required input. The component cannot exist without it, which is why later calls
      // to activityComponent need no null checks of their own.
      if (activityComponent == null) {
        // The message uses the canonical class name followed by " must be set", which identifies
        // the missing input when construction fails.
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself, and initialize copies its two fields. Later setter calls on the
      // same builder do not affect a component already built.
      return new DaggerMainComponent(this);
    }

    /**
     * Optional override of the default module; returns the builder so calls can be chained.
     */
    public Builder mainModule(MainModule mainModule) {
      // A null argument fails here immediately with a NullPointerException, so null can never
      // quietly reset the module to the default.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Required input; returns the builder for chaining.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null at once, so a missing value surfaces here and not later in build().
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
