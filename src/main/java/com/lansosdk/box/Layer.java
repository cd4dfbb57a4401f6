/*
 * Abstract base for one drawable layer on a pad: it holds pad and layer sizes, visibility, a chain
 * of filter wrappers, animations and display time ranges, and leaves preparing and drawing to
 * subclasses. Filters reach the chain in three ways: from the constructor's filterSource, built by
 * initFilters; directly through setFilter or setFilterList; or deferred through switchFilterTo or
 * switchFilterList, which applySwitchFilter carries out later. applyFilterIndex passes an int
 * index through every wrapper in order, and updateAnimations drives visibility and animations from
 * the value given to setCurrentTime. Transform-based setters do nothing until transform is
 * assigned, and colour and mask setters do nothing until renderer exists.
 */
package com.lansosdk.box;

import android.graphics.PointF;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;


public abstract class Layer {

	/**
	 * 可见
	 */
	public static final int VISIBLE = 0;

	/**
	 * 不可见.
	 */
	public static final int INVISIBLE = 4;

	/**
	 * 只在预览可见.
	 */
	public static final int VISIBLE_ONLY_PREVIEW=5;
	/**
	 * 只在输出可见
	 */
	public static final int VISIBLE_ONLY_ENCODE=6;


	public static final float DEFAULT_ROTATE_PERCENT = 0.0f;
	public static final int DEFAULT_ZOOM_PERCENT = 0;
	/**
	 * Set by setId and returned by getId; both constructors leave it at 0.
	 */
	public int mID = 0;


	/**
	 * Bound to the constructing thread's looper, else the main looper; when it is null,
	 * sendAvailableMessage and sendEndMessage do nothing.
	 */
	public LayerHandler handler;


	/**
	 * 整个画布的宽度和高度
	 */
	public int padWidth;
	public int padHeight;

	/**
	 * layer图层的宽度和高度.
	 */
	public int layerWidth;
	public int layerHeight;

	/**
	 * Both constructors' sizing and setPadSize reset these to the pad size, and setBaseSize
	 * overrides them. Single-filter wrappers copy them when created, so they must be set before
	 * the filters are built.
	 */
	public int baseWidth; // 滤镜的参考尺寸.
	public int baseHeight;
	/**
	 * After applyFilterIndex this holds the last wrapper's output, or the given index unchanged
	 * when there are no filters.
	 */
	public int filterIndex;
	/**
	 * Holds one of the four constants; setVisibility maps any other value to VISIBLE, and
	 * updateAnimations overwrites it whenever display time ranges exist.
	 */
	public int visibility = VISIBLE; //当前的可见性

	public String tag = null;
	public LayerTransform transform = null;

	/**
	 * Once markDisabled sets this, all three isVisibleOn checks return false whatever visibility
	 * is.
	 */
	public boolean disabled = false;
	/**
	 * Both constructors overwrite this, so the initializer value never survives construction.
	 */
	public DrawPadUpdateMode updateMode=DrawPadUpdateMode.ALL_VIDEO_READY;

	public LayerRenderer renderer;


	/**
	 * Read by updateAnimations as microseconds and compared against TimeRange bounds.
	 */
	public long currentTime = 0;

	/**
	 * Ordered FilterWrapper chain, or null when no filter is set; a GlFilterPair adds two
	 * consecutive wrappers.
	 */
	public ArrayList filters = null;

	/**
	 * 结束的监听事件,主要是一个多媒体Layer结束后的消息监听.
	 */
	public onMVLayerEndListener endListener=null;
	/**
	 * 状态锁
	 */
	public Object stateLock =new Object();

	// 构造时传入的滤镜
	public ArrayList filterSource =null;

	/**
	 * Guards animations and displayTimeRanges in updateAnimations and in every add and remove
	 * method.
	 */
	public Object animationLock =new Object();
	public ArrayList animations;
	public ArrayList displayTimeRanges;


	/**
	 * Raised by setPending and read-and-cleared by consumePending, with no lock.
	 */
	public boolean pending = false;

	public boolean dirty=false;

	//动画回调, 默认为空.
	public void onAnimate(Layer layer, long currentTimeUs) {
	};


	// 下面是滤镜切换异步调用的参数
	public int switchState=0;
	/**
	 * With switchState, these hold a deferred switch: state 1 means pendingFilter is waiting,
	 * state 2 means pendingFilterList is waiting, and 0 means nothing is pending.
	 */
	public ArrayList pendingFilterList=null;
	public GlFilter pendingFilter=null;
	public Object filterSwitchLock =new Object();


	public int indexInDrawPad = 0;

	/**
	 * Does its work only while renderer is null: it creates the renderer and, if filterSource is
	 * set, builds a fresh wrapper chain from it. Later calls do nothing until release nulls
	 * renderer. It always returns 0.
	 */
	public int initFilters() {

		if (renderer==null) {
			renderer = new LayerRenderer();

			if(filterSource!=null)
			{
				filters = new ArrayList();

				for (Object aFilterSource : filterSource) {

					if (aFilterSource instanceof GlFilterPair) {
						// addFilterPair needs filters to be non-null, which the allocation just
						// above guarantees.
						addFilterPair((GlFilterPair) aFilterSource);
					}else
					{
						// The wrapper captures the current base and pad sizes, so later setPadSize
						// or setBaseSize calls do not resize existing wrappers.
						FilterWrapper wrapper = new FilterWrapper(baseWidth, baseHeight,
								padWidth, padHeight, 102);
						wrapper.setFilter((GlFilter) aFilterSource);
						filters.add(wrapper);
					}
				}
			}
		}
		return 0;
	}





	/**
	 * Each wrapper takes the previous output as its input. For index 7 with two wrappers: the
	 * first gets 7 and outputs A, the second gets A and outputs B, so filterIndex ends at B. With
	 * no filters, filterIndex is simply 7, and -1 leaves everything untouched.
	 */
	public final void applyFilterIndex(int index) {
		if (index == -1) {
			return;
		}

		filterIndex = index;
		if (filters != null && filters.size() > 0) {
			for (int i = 0; i < filters.size(); i++) {
				FilterWrapper wrapper =  (FilterWrapper) filters.get(i);
				wrapper.setInput(filterIndex);
				filterIndex = wrapper.getOutput();
			}
		}
	}

	/**
	 * 设置画布的大小
	 * @param padWidth
	 * @param padHeight
	 */
	public final void setPadSize(int padWidth,int padHeight) {
		// This also resets the base size to the pad size, so any setBaseSize call must come
		// afterwards.
		this.padWidth=padWidth;
		this.padHeight=padHeight;
		this.baseWidth=this.padWidth; 
		this.baseHeight=this.padHeight;
	}

	public final void setBaseSize(int baseWidth,int baseHeight) {
		this.baseWidth=baseWidth;
		this.baseHeight=baseHeight;
	}
	
	public final void setCurrentTime(long t){	this.currentTime=t;		}

	/**
	 * Releases and clears the old wrappers first, then builds new ones. A null or empty list
	 * leaves filters null. Elements that are neither GlFilterPair nor GlFilter fail the cast with
	 * ClassCastException. It always returns true.
	 */
	public final boolean setFilterList(List filterList) {

		if (filters != null && filters.size() > 0) {
			for (Object filter1 : filters) {
				((FilterWrapper) filter1).release();
			}
			filters.clear();
		}
		
		if (filterList!=null && filterList.size()>0) {
			if (filters == null) {
				filters = new ArrayList();
			}
			for (int i = 0; i < filterList.size(); i++) {
				Object object=filterList.get(i);
				
				if (object instanceof GlFilterPair) {
					addFilterPair((GlFilterPair) object);
				}else {
					FilterWrapper wrapper = new FilterWrapper(baseWidth, baseHeight,
							padWidth, padHeight, 102);
					wrapper.setFilter((GlFilter) object);
					filters.add(wrapper);
				}
			}
		}else{
			// Setting null rather than an empty list makes applyFilterIndex and release skip the
			// chain.
			filters=null;
		}
		return true;
	}
	
	
	
	
	/**
	 * Same replace-then-build sequence as setFilterList for a single filter; passing null removes
	 * all filters. It always returns true.
	 */
	public boolean setFilter(GlFilter glFilter) {

		if (filters != null && filters.size() > 0) {
			for (Object filter1 : filters) {
				((FilterWrapper) filter1).release();
			}
			filters.clear();
		}
		if (glFilter != null ) {
			
			if (filters == null) {
				filters = new ArrayList();
			}
			
			if (glFilter instanceof GlFilterPair) {
				addFilterPair((GlFilterPair) glFilter);
			}else {
				FilterWrapper wrapper = new FilterWrapper(baseWidth, baseHeight,
						padWidth, padHeight,102);
				wrapper.setFilter(glFilter);
				filters.add(wrapper);
			}
		}else
		{
			filters=null;
		}
		return true;
	}
	
	
	public abstract boolean prepare();
	
	public abstract boolean isReady() ;

	/**
	 *是否播放结束.
	 * @return 返回是否播放结束.
	 */
	public abstract boolean isFinished();

	public abstract void draw();
	
	public abstract void releaseResources();
	
	
	
	
	public int getId(){	return mID;	}
	
	/**
	 * Synchronized on this to pair with setIndexInDrawPad.
	 */
	public int getIndexLayerInDrawPad(){
		synchronized (this) {
			return indexInDrawPad;
		}		
	}

	/**
	 * 获取当前画布的高度
	 * @return
	 */
	public int getPadHeight(){  return padHeight; }

	/**
	 * 获取画布的宽度
	 * @return
	 */
	public int getPadWidth(){	return padWidth;	}

	public float getPositionX(){
		if(transform!=null)
			return transform.getPositionX();
		else
			return 0;
	}

	/**
	 * setPosition stores padHeight minus y, and this subtraction undoes it: with padHeight 720,
	 * setPosition(100, 200) stores 520, and this returns 720 - 520 = 200.
	 */
	public float getPositionY(){
		if(transform!=null){
			return padHeight-transform.getPositionY();
		}else{
			return 0;
		}
	}

	public float getRotation(){
		if(transform!=null)
			return transform.getRotation();
		else
			return 0.0f;
	}

	/**
	 * Returns -1 rather than 0 when there is no transform, so callers can tell a missing transform
	 * from a real value.
	 */
	public float getScaleHeiht(){
		if(transform!=null)
			return transform.getScaleHeight();
		else
			return -1f;
	}


	public float getScaleWidth(){
		if(transform!=null)
			return transform.getScaleWidth(); 
		else
			return -1f;
	}

	/**
	 * Returns the same value as getScaleWidth; getScaleY likewise matches getScaleHeiht.
	 */
	public float getScaleX(){
		if(transform!=null)
			return transform.getScaleWidth();
		else
			return -1f;
	}

	public float getScaleY(){
		if(transform!=null)
			return transform.getScaleHeight();
		else
			return -1f;
	}

	public String getTAG(){
		return tag;	
	}

	// 通用可用函数.
	/**
	 * 用户在drawPad上设置的纹理可见性.参考: {@link #setVisibility(int)} 设置的.
	 * @return 设置0 可见; 设置4 不可见 ; 设置5:只在预览可见;  设置6:只在H264转码可见
	 */
	public int getVisibility() {
		synchronized (stateLock) {
			return visibility;
		}
	}

	/**
	 * 获取该图层的宽度.
	 * @return 
	 */
	public int getLayerWidth() { return layerWidth;}

	/**
	 * 获取该图层的高度.
	 * @return 
	 */
	public int getLayerHeight() {return layerHeight;   }


	/**
	 * 恢复图层的位置坐标,<br>
	 * 适合那种位置改变后,再改回来时使用.
	 */
	public void resetLayerCoord(){
		if(transform!=null)
			transform.resetCoord();
	}
	
	/**
	 * When display ranges exist, visibility becomes VISIBLE if currentTime falls inside any range,
	 * bounds inclusive, and INVISIBLE otherwise; this overrides setVisibility. With ranges [0,
	 * 1000000] and [3000000, 4000000], time 2000000 gives INVISIBLE and 3000000 gives VISIBLE.
	 * Then every animation runs in insertion order.
	 */
	public void updateAnimations() {
		synchronized (animationLock) {
			long currentTimeUs = currentTime;
			boolean visible = false;

			// 根据显示时间段设置可见性
			if (displayTimeRanges != null && displayTimeRanges.size() > 0) {
				for (Object displayTimeRange : displayTimeRanges) {
					TimeRange timeRange = (TimeRange) displayTimeRange;
					if (currentTimeUs >= timeRange.startUs && currentTimeUs <= timeRange.endUs) {
						visible = true;
						break;
					}
				}
				if (visible) {
					visibility = VISIBLE;
				} else {
					visibility = INVISIBLE;
				}
			}

			for (Object animation1 : animations) {
				((Animation) animation1).run(this, currentTime);
			}
		}// end of synchronized.
	}

	public void resetMirror(){
		if (transform!=null) {
			transform.resetMirror();
		}
	}

	public void clearMirror(){
		if (transform!=null) {
			transform.resetMirror();
		}
	}

	public void markDisabled(){
		synchronized (this) {
			disabled=true;
		}
	}

	public boolean isDisabled(){
		return disabled;
	}


	//设置layer的大小.
	public final void applyLayerSize(){

		// Does nothing before initFilters has created the renderer.
		if (renderer!=null) {
			renderer.setSize(layerWidth, layerHeight,0);
		}
	};

	/**
	 * 当前层是否可见, 在预览时也会用到.
	 * 
	 * @return
	 */
	public final boolean isVisibleOnPreview() {
		synchronized (stateLock) {
			return disabled ? false : (visibility == VISIBLE || visibility == VISIBLE_ONLY_PREVIEW);
		}
	}

	/**
	 * Same test as isVisibleOnPreview: VISIBLE_ONLY_ENCODE counts as hidden here.
	 */
	public final boolean isVisibleOnDisplay() {
		synchronized (stateLock) {
			return disabled ? false : (visibility == VISIBLE_ONLY_PREVIEW || visibility == VISIBLE);
		}
	}

	/**
	 * 当前层是否可见, 在H264编码转码的时候用到.
	 * @return
	 */
	public final boolean isVisibleOnEncode() {
		// True for VISIBLE or VISIBLE_ONLY_ENCODE, unless the layer is disabled.
		synchronized (stateLock) {
			return disabled ? false : (visibility == VISIBLE_ONLY_ENCODE || visibility == VISIBLE);
		}
	}

	public void removeAllAnimation(){
		synchronized (animationLock) {
			animations.clear();
		}
	}

	public void removeAllDisplayTimeRange(){
		synchronized (animationLock) {
			displayTimeRanges.clear();
		}
	}

	public void removeAnimation(Animation animation){
		synchronized (animationLock) {
			if (animations.contains(animation)) {
				animations.remove(animation);
			}
		}
	}

	public void removeDisplayTimeRange(TimeRange timeRange){
		synchronized (animationLock) {
			if (displayTimeRanges.contains(timeRange)) {
				displayTimeRanges.remove(timeRange);
			}
		}
	}

	/**
	 * 添加动画到图层
	 * @param animation 动画类
	 */
	public void addAnimation(Animation animation) {
		synchronized (animationLock) {
			// Duplicates, judged by equals, are ignored.
			if (!animations.contains(animation)) { 
				animations.add(animation);
			} 
		}
	}
	
	/**
	 * 在指定的时间范围内, 可以显示这个画面.
	 * @param startUs
	 * @param endUs
	 */
	public void addDisplayTimeRange(long startUs, long endUs) {
		synchronized (animationLock) {
			// Ranges whose end is not after the start are silently dropped, so 500..500 is never
			// added. Unlike the TimeRange overload, this one does not check for duplicates.
			if (endUs > startUs) { 
				TimeRange tr = new TimeRange(startUs,endUs);
				displayTimeRanges.add(tr); 
			} 
		}
	}

	public void addDisplayTimeRange(TimeRange timeRange) {
		synchronized (animationLock) {
			if (!displayTimeRanges.contains(timeRange)) { 
				displayTimeRanges.add(timeRange);
			} 
		}
	}

	/**
	 * 清除所有的mirror
	 */
	public void cancelLayerMirror() {
		if (this.transform!=null) {
			transform.resetMirror();
		}
	}

	/**
	 * Nulls the animation and range lists, releases the renderer, then releases each wrapper.
	 * Because renderer becomes null, a later initFilters would rebuild it.
	 */
	public void release() {
		
		if (animations!=null) {
			animations.clear();
			animations=null;
		}
		
		if (displayTimeRanges!=null) {
			displayTimeRanges.clear();
			displayTimeRanges=null;
		}
		
		if (renderer!=null) {
			renderer.release();
			renderer=null;
		}
		
		if (filters != null && filters.size() > 0) {
			for (Object filter : filters) {
				((FilterWrapper) filter).release();
			}
			filters.clear();
		}
		filters=null;
	}

	public final void setIndexInDrawPad(int index){
		synchronized (this) {
			this.indexInDrawPad=index;
		}
	}
	/**
	 * 设置layer的透明度.
	 * @param amount
	 */
	public void setAlphaPercent(final float amount){
		// Clamps the value to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0; the other colour
		// setters work the same way, and nothing happens without a renderer.
		if(renderer!=null){
			float percent=amount;
			if (percent>1.0f) {
				percent=1.0f;
			}
			if (percent<0.0f) {
				percent=0.0f;
			}
			renderer.setAlphaPercent(percent); 
		}
	}

	/**
	 * 设置绘制出来的layer蓝颜色的百分比.
	 * @param amount
	 * @see #setAlphaPercent(float)
	 */
	public void setBluePercent(final float amount){
		if(renderer!=null){
			float percent=amount;
			if (percent>1.0f) {
				percent=1.0f;
			}
			if (percent<0.0f) {
				percent=0.0f;
			}
			renderer.setBluePercent(percent); 
		}
	}

	/**
	 * 设置绘制出来的layer绿颜色的百分比.
	 * @param amount
	 * @see #setAlphaPercent(float)
	 */
	public void setGreenPercent(final float amount){
		if(renderer!=null){
			float percent=amount;
			if (percent>1.0f) {
				percent=1.0f;
			}
			if (percent<0.0f) {
				percent=0.0f;
			}
			renderer.setGreenPercent(percent); 
		}
	}
	/**
	 * 设置一个Layer的Id作为识别
	 * @param Id
	 */
	public void setId(int Id){	mID=Id;	}

	/**
	 * 设置图层的水平或者垂直镜像.
	 * @param isXmirror 如果为true 水平镜像; 如果为false,不镜像
	 * @param isYmirror 如果为true 垂直镜像,画面上下颠倒.
	 */
	public void setLayerMirror(boolean isXmirror,boolean isYmirror){
		if (transform!=null) {
			transform.setMirror(isXmirror, isYmirror);
		}
	}

	/**
	 * 设置图层可用的监听.
	 * @param l 监听
	 */
	public void setOnLayerAvailableListener(onLayerAvailableListener l){
		this.availableListener=l;
	}


	/**
	 * 移动图层的坐标,
	 * <br>给图层设定位置后 , 可使用{@link #resetLayerCoord()}来重置下坐标.
	 * @param positionX
	 * @param positionY
	 */
	public void setPosition(float positionX,float positionY){
		// Stores Y flipped as padHeight minus positionY, which getPositionY reverses; without a
		// transform it only logs a warning.
		if(transform!=null)
			transform.setPosition(positionX, padHeight - positionY);
		else{
			LSLog.w(" set Position error. layer is not inited");
		}
	}

	/**
	 * 设置图层RGBA全部的百分比.
	 * @param percent
	 * @see #setAlphaPercent(float)
	 */
	public void setRGBAPercent(final float percent){
		if(renderer!=null){
			float p=percent;
			if (p>1.0f) {
				p=1.0f;
			}
			if (p<0.0f) {
				p=0.0f;
			}

			renderer.setRedPercent(p); 
			renderer.setGreenPercent(p); 
			renderer.setBluePercent(p); 
			renderer.setAlphaPercent(p); 
		}
	}

	/**
	 * 设置绘制出来的layer红颜色的百分比.
	 * @param amount
	 * @see #setAlphaPercent(float)
	 */
	public void setRedPercent(final float amount){
		if(renderer!=null){
			float percent=amount;
			if (percent>1.0f) {
				percent=1.0f;
			}
			if (percent<0.0f) {
				percent=0.0f;
			}
			renderer.setRedPercent(percent); 
		}
	}

	/**
	 * 旋转图层
	 * @param angle
	 */
	public void setRotate(float angle){
		if(transform!=null)
			transform.setRotate(angle);
	}

	/**
	 * 旋转图层
	 * @param angle
	 * @param axis_x
	 * @param axis_y
	 * @param axis_z
	 */
	public void setRotate(float angle,float axis_x,float axis_y,float axis_z){
		if(transform!=null)
			transform.setRotate(angle, axis_x, axis_y, axis_z);
	}

	/**
	 * 设置缩放图层的比例,当大于1.0时,表示放大,当小于1.0时,表示缩小. 
	 * @param scale 设置图层的显示在画布上的缩放百分比.如width为1280,而当前layer的宽度设置成1280*0.93f时 是93%的比例.
	 */
	public void setScale(float scale){
		// The factor scales the pad size, not the layer size: a 1280x720 pad with scale 0.5 passes
		// 640x360 to setScaledValue.
		if(transform!=null)
			transform.setScaledValue(scale*padWidth, scale*padHeight);
	}
	/**
	 * 设置缩放图层的比例,当大于1.0时,表示放大,当小于1.0时,表示缩小. 
	 * @param scaleX X轴放大百分比.
	 * @param scaleY Y轴放大百分比.
	 */
	public void setScale(float scaleX, float scaleY) {
		if (transform != null)
			transform.setScaledValue(scaleX * padWidth, scaleY * padHeight);
	}

	/**
	 * Passes the values through unchanged, with no pad-size multiplication, unlike setScale.
	 */
	public void setScaledValue(float scaleX,float scaleY){
		if(transform!=null)
			transform.setScaledValue(scaleX, scaleY);
		else
			LSLog.w(" set Scaled Value error. layer is not inited");
	}
	
	/**
	 * 设置Layer的TAG标记
	 * @param tag
	 */
	public void setTAG(String tag){	this.tag=tag;	}

	/**
	 * 设置当前图层的显示属性.
	 * @see #VISIBLE
	 * @see #INVISIBLE
	 * 
	 * @param state
	 */
	public void setVisibility(int state) {
		// Unknown states fall back to VISIBLE, so 3 becomes VISIBLE.
		synchronized (stateLock) {
			if (state == VISIBLE || 
					state == INVISIBLE ||
					state == VISIBLE_ONLY_PREVIEW ||
					state == VISIBLE_ONLY_ENCODE) {
				visibility = state;
			} else {
				visibility =VISIBLE;
			}
		}
	}

	/**
	 * 设置可见范围,圆形遮罩.
	 * @param radius 半径
	 * @param point 中心点
	 */
	public void setVisibleCircle(float radius, PointF point) {
		if(renderer!=null){
			renderer.setVisibleCircle(radius, point); 
		}
	}

	/**
	 * 设置可见范围:椭圆,圆形遮蔽图.
	 * @param radius 半径
	 * @param centrePointX 中心点
	 * @param centrePointY 中心点
	 * @param odd 屏幕长宽比设置
	 * @param borderWidth 显示边框宽度
	 */
	public void setVisibleCircleeBorder(float radius, float centrePointX, float centrePointY, float odd, float borderWidth) {
		if(renderer!=null){
			renderer.setVisibleCircleBorder(radius, centrePointX, centrePointY, odd, borderWidth); 
		}
	}

	public void setVisibleRect(float left, float right, float top,
			float bottom) {
		if(renderer!=null){
			renderer.setVisibleRect(left, right, top,bottom ); 
		}
	}

	public void setVisibleRectBorder(float left, float right, float top,
			float bottom, float borderWidth) {
		if(renderer!=null){
			renderer.setVisibleRectBorder(left,  right,top, bottom, borderWidth); 
		}
	}





	/**
	 *切换一个滤镜过程:会在下次渲染前切换.
	 * @param filter 滤镜
	 */
	public void switchFilterTo(GlFilter filter)
	{
		// Only records the request; the wrappers change when applySwitchFilter runs. A later
		// switchFilterList before that call replaces this request because it sets the state to 2.
		synchronized (filterSwitchLock)
		{
			pendingFilter=filter;
			switchState=1;
		}
	}

	/**
	 *切换一个滤镜列表过程:会在下次渲染前切换, 支持多个滤镜.
	 * @param list 滤镜列表
	 */
	public void switchFilterList(ArrayList list){
		synchronized (filterSwitchLock) {
			pendingFilterList=list;
			switchState=2;
		}
	}

	/**
	 * 执行挂起的滤镜切换.
	 */
	public void applySwitchFilter(){

		// State 1 goes through setFilter, where a null filter clears all filters; state 2 goes
		// through setFilterList. Both pending fields are then cleared, so each request is applied
		// at most once.
		synchronized (filterSwitchLock) {
			if (switchState>0) {
				if(switchState==1){
					setFilter(pendingFilter);
				}else{
					setFilterList(pendingFilterList);
				}
				switchState=0;
				pendingFilterList=null;
				pendingFilter=null;
			}
		}
	}
	

	/**
	 * Adds the primary wrapper, then the secondary one, both sized from the pad for base and pad
	 * alike, without using baseWidth. It does nothing if filters or the pair is null.
	 */
	private void addFilterPair(GlFilterPair pairFilter){
		if (filters!=null && pairFilter!=null) {
			
			FilterWrapper wrapper = new FilterWrapper(padWidth, padHeight,
					padWidth, padHeight,102);
			wrapper.setFilter(pairFilter.getPrimaryFilter());
			
			FilterWrapper wrapperS = new FilterWrapper(padWidth, padHeight,
					padWidth, padHeight,102);
			wrapperS.setFilter(pairFilter.getSecondaryFilter());
			filters.add(wrapper);
			filters.add(wrapperS);
		}
	}

	public final void setPending(){
		pending=true;
	}

	/**
	 * Returns true at most once per setPending call, because it clears the flag as it reads it.
	 */
	public final boolean consumePending(){
		final boolean  retval=pending;
		pending=false;
		return retval;
	}

	public final void markDirty(){
		dirty=true;
	}

	public final int getFilterIndex(){ return  filterIndex;}



	/**
	 * LayerAvailableListener
	 */
	public onLayerAvailableListener availableListener =null;


	/**
	 * Posts message 804 only when both the handler and availableListener are present.
	 */
	public final void sendAvailableMessage() {
		if (handler!=null) {
			if (availableListener !=null) 
				handler.sendMessage(handler.obtainMessage(804));
		}
	}

	/**
	 * Calls the listener directly on the calling thread; it does nothing when no listener is set.
	 */
	public static void notifyAvailable(Layer layer) {

		if(layer.availableListener !=null)
		{
			layer.availableListener.onAvailable(layer);
		}
	}



	/**
	 * Leaves the pad size at 0 and filterSource null, so initFilters creates only the renderer.
	 */
	public Layer() {

		animations = new ArrayList();
		this.displayTimeRanges = new ArrayList();
		updateMode=DrawPadUpdateMode.AUTO_FLUSH;


		// Looper.myLooper is null on threads that never prepared a looper, so the main looper is
		// the fallback.
		if (Looper.myLooper() != null) {
			handler = new LayerHandler(this,this, Looper.myLooper());
		} else if (Looper.getMainLooper() != null) {
			handler = new LayerHandler(this,this, Looper.getMainLooper());
		} else {
			handler = null;
		}
	}


	/**
	 * A non-null filter is only stored in filterSource; initFilters turns it into a wrapper later.
	 */
	public Layer(int padWidth,int padHeight, GlFilter glFilter, DrawPadUpdateMode mode) {

		this.padWidth=padWidth;
		this.padHeight=padHeight;
		this.baseWidth=this.padWidth; 
		this.baseHeight=this.padHeight;

		animations = new ArrayList();
		this.displayTimeRanges = new ArrayList();
		updateMode=mode;

		if (glFilter != null) {
			this.filterSource=new ArrayList();
			this.filterSource.add(glFilter);
		}

		if (Looper.myLooper() != null) {
			handler = new LayerHandler(this,this, Looper.myLooper());
		} else if (Looper.getMainLooper() != null) {
			handler = new LayerHandler(this,this, Looper.getMainLooper());
		} else {
			handler = null;
		}
	}

	/**
	 * 提示哪个layer完成了.
	 * @param layer
	 */
	public static void notifyMVLayerEnd(Layer layer) {
		if(layer.endListener!=null){
			layer.endListener.onMVLayerEnd(layer);
		}
	}


	/**
	 * Posts message 805 only when both the handler and endListener are present.
	 */
	public final void sendEndMessage() {
		if (handler!=null) {
			if (endListener!=null) 
				handler.sendMessage(handler.obtainMessage(805));
		}
	}
}
