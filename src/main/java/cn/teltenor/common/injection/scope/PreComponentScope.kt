/*
 * Declares a Dagger scope annotation kept at runtime; its empty body adds no members.
 */
package cn.teltenor.common.injection.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

/**
 * Desc : PreComponentScope
 */
@MustBeDocumented
@Scope
@Retention(AnnotationRetention.RUNTIME) annotation
class PreComponentScope{

}
