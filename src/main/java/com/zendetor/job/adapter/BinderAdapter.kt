/*
 * Concrete subclass of the library's multi-type binder adapter that adds nothing of its own.
 */
package com.zendetor.job.adapter

import com.chad.library.adapter.base.BaseBinderAdapter

class BinderAdapter : BaseBinderAdapter()
