/*
 * Wraps one native embedding model handle: init creates it once from modelPath, embeddingText runs
 * a prompt through it and returns the vector, release frees it, and reload swaps paths by
 * releasing first.
 */
package com.alibaba.mnnllm.android

import android.util.Log

class MNNEmbedding(private var modelPath: String="") {

    private var init: Boolean = false
    private var instancePtr: Long? = null
    private fun loadModel(){
        if (instancePtr == null){
            // The file name is appended with no separator, so modelPath must end with one, e.g.
            // "/m/" gives "/m/config.json".
            instancePtr = MNNNetNative.nativeCreateEmbeddingModel(modelPath+"config.json")
        }
    }
    /**
     * init must have run first, or instancePtr!! throws.
     */
    fun embeddingText(prompt: String): FloatArray{
        val startTime=System.currentTimeMillis()
        val output = MNNNetNative.nativeRunEmbedding(instancePtr!!,prompt)
        val endTime=System.currentTimeMillis()
        Log.d("MNN","embedding cos time:"+(endTime-startTime))
        return output!!
    }
    fun init(){
        if(init)
            return
        loadModel()
        init=true
    }

    fun release(){
        instancePtr?.let {
            MNNNetNative.nativeReleaseEmbedding(it)
        }
        instancePtr=null
        init=false
    }
    fun reload(path:String){
        if (modelPath!=path){
            modelPath=path
            init=false
            release()
        }
        init()
    }
}
