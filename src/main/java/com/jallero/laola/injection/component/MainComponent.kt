/*
 * Declares the Dagger component that injects the main part of the app's screens. Dagger generates
 * an implementation with one members-injection method per screen type, and each method fills that
 * object's @Inject fields. The values come from bindings in MainModule and from what
 * ActivityComponent exposes, so a screen can only ask for types one of those two supplies. A
 * screen has to call its inject method, normally during its creation, before it reads any injected
 * field. Until then those fields are still unset.
 */
package com.jallero.laola.injection.component

import cn.teltenor.common.injection.component.ActivityComponent
import cn.teltenor.common.injection.scope.PreComponentScope
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.ui.activity.AuthoritativeRankingActivity
import com.jallero.laola.ui.activity.CutActivity
import com.jallero.laola.ui.activity.FeedBackActivity
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.LabelActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.MobileChangeActivity
import com.jallero.laola.ui.activity.MyInfoActivity
import com.jallero.laola.ui.activity.NickNameActivity
import com.jallero.laola.ui.activity.PersonalDataActivity
import com.jallero.laola.ui.activity.PwdChangeActivity
import com.jallero.laola.ui.activity.ReleaseActivity
import com.jallero.laola.ui.activity.ReplyActivity
import com.jallero.laola.ui.activity.ReplyDetailActivity
import com.jallero.laola.ui.activity.ReplyMessageActivity
import com.jallero.laola.ui.activity.SchoolAddActivity
import com.jallero.laola.ui.activity.SchoolAddListActivity
import com.jallero.laola.ui.activity.SchoolAuthActivity
import com.jallero.laola.ui.activity.SchoolAuthByArtificialActivity
import com.jallero.laola.ui.activity.SchoolListActivity
import com.jallero.laola.ui.activity.SearchMainActivity
import com.jallero.laola.ui.activity.SeePicActivity
import com.jallero.laola.ui.activity.SelectMajorActivity
import com.jallero.laola.ui.activity.SettingActivity
import com.jallero.laola.ui.activity.SignActivity
import com.jallero.laola.ui.activity.SplashActivity
import com.jallero.laola.ui.activity.SportMessageActivity
import com.jallero.laola.ui.activity.SystemMessageActivity
import com.jallero.laola.ui.activity.TagEduActivity
import com.jallero.laola.ui.activity.TagEduDetailActivity
import com.jallero.laola.ui.activity.TagTopicActivity
import com.jallero.laola.ui.activity.TagTopicDetailActivity
import com.jallero.laola.ui.activity.TagUserActivity
import com.jallero.laola.ui.activity.UserFansActivity
import com.jallero.laola.ui.activity.UserInfoActivity
import com.jallero.laola.ui.activity.WebActivity
import com.jallero.laola.ui.fragment.CollectionDocFragment
import com.jallero.laola.ui.fragment.DynamicFragment
import com.jallero.laola.ui.fragment.EduFragment
import com.jallero.laola.ui.fragment.FollowEduFragment
import com.jallero.laola.ui.fragment.FollowTopicFragment
import com.jallero.laola.ui.fragment.FollowUserFragment
import com.jallero.laola.ui.fragment.HomeFragment
import com.jallero.laola.ui.fragment.InfoFragment
import com.jallero.laola.ui.fragment.MessageFragment
import com.jallero.laola.ui.fragment.MineFragment
import com.jallero.laola.ui.fragment.ToolFragment
import com.jallero.laola.ui.fragment.UserFragment
import dagger.Component

/**
 * Under Dagger's rules, a scoped component cannot depend on a component with the same scope, so
 * ActivityComponent has to carry a different scope from PreComponentScope. Within one
 * MainComponent instance, bindings marked PreComponentScope are created once and then shared.
 */
@PreComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(MainModule::class))
interface MainComponent {
    fun inject(fragment: MineFragment)
    fun inject(fragment: HomeFragment)
    fun inject(fragment: DynamicFragment)
    fun inject(fragment: UserFragment)
    fun inject(fragment: ToolFragment)
    fun inject(fragment: InfoFragment)


    /**
     * Activities and fragments share this one list, and their order has no effect on the generated
     * code.
     */
    fun inject(activity: MainActivity)
    fun inject(activity: SplashActivity)
    fun inject(activity: MyInfoActivity)
    fun inject(activity: PersonalDataActivity)
    fun inject(activity: ReleaseActivity)
    fun inject(activity: SelectMajorActivity)
    fun inject(activity: MobileChangeActivity)
    fun inject(activity: PwdChangeActivity)
    fun inject(activity: SeePicActivity)
    fun inject(activity: UserInfoActivity)
    fun inject(activity: SchoolListActivity)
    fun inject(activity: SchoolAddListActivity)
    fun inject(activity: SchoolAddActivity)
    fun inject(activity: NickNameActivity)
    fun inject(activity: SchoolAuthActivity)
    fun inject(activity: SchoolAuthByArtificialActivity)
    fun inject(activity: HomeDetailActivity)
    fun inject(activity: ReplyActivity)
    fun inject(activity: ReplyDetailActivity)
    fun inject(activity: LabelActivity)
    fun inject(activity: AuthoritativeRankingActivity)
    fun inject(activity: ReplyMessageActivity)
    fun inject(activity: SportMessageActivity)
    /**
     * A fragment declared among the activity methods works the same way as the fragment overloads
     * above.
     */
    fun inject(fragment: MessageFragment)
    fun inject(activity: SignActivity)
    fun inject(activity: CutActivity)
    fun inject(activity: SearchMainActivity)
    fun inject(activity: TagUserActivity)
    fun inject(activity: TagTopicActivity)
    fun inject(activity: FeedBackActivity)
    fun inject(activity: WebActivity)
    /**
     * Adding a screen means adding a method here. Every type that screen injects must be provided
     * by MainModule or exposed by ActivityComponent, or Dagger fails at compile time.
     */
    fun inject(fragment: FollowUserFragment)
    fun inject(fragment: FollowTopicFragment)
    fun inject(activity: SystemMessageActivity)
    fun inject(activity: TagTopicDetailActivity)
    fun inject(activity: TagEduActivity)
    fun inject(fragment: EduFragment)
    fun inject(fragment: FollowEduFragment)
    fun inject(fragment: CollectionDocFragment)
    fun inject(activity: TagEduDetailActivity)
    fun inject(activity: UserFansActivity)
    /**
     * If a screen class is removed, its method here must be removed too, or the component no
     * longer compiles.
     */
    fun inject(activity: SettingActivity)
}
