/*
 * Runs an MNN model through native handles in one of two modes fixed by dynamicShape: a single
 * model handle whose inputs are set by name, or a net plus session whose input tensor handles are
 * cached. init loads the handles once; forward and forwardAll copy inputs in, run, and copy every
 * output into a float MNNTensor. release frees the session before the net, and reload rebuilds
 * what a new path, backend or thread count needs. init or reload must run before any forward call.
 */
package com.alibaba.mnnllm.android

import android.util.Log

class MNNEngine(
    private var modelPath: String = "", // 模型路径，默认为空字符串
    private var backend: Backend = Backend.CPU, // 后端类型，默认为 CPU
    private var numThread: Int=4, // 线程数，默认为 4
    private var dynamicShape: Boolean=false, // 是否启用动态形状，默认为 false
    private var precision: Precision = Precision.Normal // 精度设置，默认为 Normal 精度
) {
    /**
     * Makes repeated init calls no-ops until release or reload clears it.
     */
    private var init: Boolean = false // 是否已初始化的标志

    /**
     * Both modes use this handle; only session mode also uses sessionPtr and inputs.
     */
    private var instancePtr: Long? = null // 模型实例指针
    private var sessionPtr: Long? = null // 会话指针
    /**
     * Session input names mapped to native tensor handles, fetched once per session.
     */
    private var inputs: HashMap<String,Long>? = null
    /**
     * Each handle is created only when null, so after releaseSession only the session and its
     * inputs are rebuilt on the existing net; precision reaches native code only in dynamic mode.
     */
    private fun loadModel(){
        if (dynamicShape){
            if (instancePtr==null)
                instancePtr=MNNNetNative.nativeCreateModel(modelPath,backend.code,numThread, precision.code)
        }
        else{
            if (instancePtr==null)
                instancePtr=MNNNetNative.nativeCreateNetFromFile(modelPath)
            if (sessionPtr==null){
                sessionPtr=MNNNetNative.nativeCreateSession(instancePtr!!,backend.code,numThread,null,null)
            }
            if (inputs==null){
                inputs=MNNNetNative.nativeGetSessionInputAll(instancePtr!!, sessionPtr!!)
            }
        }
    }
    /**
     * Narrows each dimension with toInt; values outside the Int range wrap.
     */
    private fun convertIntArray(data: LongArray): IntArray{
        val inputs=IntArray(data.size)
        for (i in data.indices){
            inputs[i]=data[i].toInt()
        }
        return inputs
    }
    private fun convertLongArray(data: IntArray): LongArray{
        val inputs=LongArray(data.size)
        for (i in data.indices){
            inputs[i]=data[i].toLong()
        }
        return inputs
    }
    /**
     * Dynamic mode walks the caller's map and passes each shape; session mode walks the session's
     * input names, so every one must be in data or data[key]!! throws, while extra entries and
     * shapes are ignored. A tensor holding both arrays gets both setters, float first.
     */
    private fun prepareInput(data: Map<String,MNNTensor>){
        if (dynamicShape){
            for(key in data.keys){
                if (data[key]!=null){
                    data[key]?.floatData?.let {
                        MNNNetNative.nativeSetModelInputFloatData(instancePtr!!,key,
                            it,convertIntArray(data[key]!!.shape)
                        )
                    }
                    data[key]?.intData?.let {
                        MNNNetNative.nativeSetModelInputIntData(instancePtr!!,key,
                            it,convertIntArray(data[key]!!.shape)
                        )
                    }
                }
            }
        }
        else{
            if (inputs!=null){
                // The flag passed to the setters is true only on the CPU backend.
                val tmpValue = backend==Backend.CPU
                for (key in inputs!!.keys){
                    if (inputs!![key]!=null){
                        data[key]!!.floatData?.let { MNNNetNative.nativeSetInputFloatData(
                            inputs!![key]!!, it,
                            tmpValue
                        ) }
                        data[key]!!.intData?.let { MNNNetNative.nativeSetInputIntData(
                            inputs!![key]!!, it,
                            tmpValue
                        ) }
                    }
                }
            }
        }
    }
    /**
     * Uses the net handle, so it must run before the net is released; clearing inputs makes
     * loadModel fetch them again for the next session.
     */
    private  fun releaseSession(){
        if (sessionPtr!=null){
            MNNNetNative.nativeReleaseSession(instancePtr!!, sessionPtr!!)
        }
        sessionPtr=null
        inputs=null
    }
    /**
     * Returns one output only; session mode asks for it with a null name.
     */
    fun forward(inputs: Map<String,MNNTensor>): MNNTensor{
        val startTime=System.currentTimeMillis()
        prepareInput(inputs)
        var output:Long?
        if (dynamicShape)
            output=MNNNetNative.nativeRunModel(instancePtr!!)
        else{
            MNNNetNative.nativeRunSession(instancePtr!!, sessionPtr!!)
            output=MNNNetNative.nativeGetSessionOutput(instancePtr!!,sessionPtr!!,null)
        }
        val shape=MNNNetNative.nativeTensorGetDimensions(output!!)!!
        var size=1
        // The element count is the product of the dimensions, e.g. [1, 1000] gives 1000 floats and
        // an empty shape gives 1.
        for (i in shape){
            size*=i
        }
        val rgrba= FloatArray(size)
        // Outputs are always read as floats; intData stays null.
        val outTensor=MNNTensor(rgrba,null,convertLongArray(shape))
        MNNNetNative.nativeTensorGetData(output,rgrba)

        val endTime=System.currentTimeMillis()
        Log.d("MNN","forward cos time:"+(endTime-startTime))
        return outTensor
    }
    fun forwardAll(inputs: Map<String,MNNTensor>): Map<String,MNNTensor>{
        val startTime=System.currentTimeMillis()
        // Keeps whatever order the native map yields; entries with a null handle are skipped.
        val outMap=LinkedHashMap<String,MNNTensor>()
        prepareInput(inputs)
        var dicts:HashMap<String,Long>
        if (dynamicShape)
            dicts=MNNNetNative.nativeRunModelAll(instancePtr!!)
        else{
            MNNNetNative.nativeRunSession(instancePtr!!, sessionPtr!!)
            dicts=MNNNetNative.nativeGetSessionOutputAll(instancePtr!!,sessionPtr!!)
        }
        for(key in dicts.keys){
            if (dicts[key]!=null){
                val shape=MNNNetNative.nativeTensorGetDimensions(dicts[key]!!)!!
                var size=1
                for (i in shape){
                    size*=i
                }
                val rgrba= FloatArray(size)
                val outTensor=MNNTensor(rgrba,null,convertLongArray(shape))
                MNNNetNative.nativeTensorGetData(dicts[key]!!,rgrba)
                outMap[key]=outTensor
            }
        }
        val endTime=System.currentTimeMillis()
        Log.d("MNN","forward cos time:"+(endTime-startTime))
        return outMap
    }
    fun init(){
        if(init)
            return
        loadModel()
        init=true
    }

    /**
     * The session goes first because it belongs to the net; the release call matches the create
     * call chosen by dynamicShape.
     */
    fun release(){
        releaseSession()
        if (instancePtr!=null){
            if (dynamicShape)
                MNNNetNative.nativeReleaseModel(instancePtr!!)
            else
                MNNNetNative.nativeReleaseNet(instancePtr!!)
        }

        instancePtr=null
        sessionPtr=null
        init=false
    }

    /**
     * A new path releases everything. The same path with a new backend or thread count drops only
     * the session, or the model handle when dynamicShape is set, and loadModel then recreates
     * whatever is null.
     */
    fun reload(path:String, useBackend: Backend=Backend.CPU, threads:Int=4,
               precisionMode:Precision=Precision.Normal){
        // Settings are stored before release so the next check sees no change, e.g. moving from
        // "a", CPU, 4 to "b", GPU, 2 releases once and then loads fresh.
        if (modelPath!=path){
            modelPath=path
            backend=useBackend
            numThread=threads
            precision=precisionMode
            init=false
            release()
        }
        // Dynamic mode passes backend and threads when creating the model, so it must recreate the
        // whole model handle.
        if (numThread!=threads || useBackend!=backend){
            if (dynamicShape) release() else releaseSession()
            // 使用新的后端和线程数重新创建会话
            backend=useBackend
            numThread=threads
            // Clearing the flag lets the init below rebuild the dropped handles.
            init=false
        }
        init()
    }
}
