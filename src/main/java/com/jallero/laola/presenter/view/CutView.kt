/*
 * Adds no members to AppView, so implementers need only AppView's contract.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface CutView : AppView {
}
