/*
 * Wraps a libGDX ModelInstance with bounds measured once from its model, plus plain position,
 * angle and scale values and two integer ids. The constructor fills center, dimensions and radius
 * from the model's bounding box. The getters and setters only read and store fields and never
 * touch the instance transform.
 */
package com.gallera.Launcher3DIcon.android;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

class GameObject extends ModelInstance {
    /**
     * Scratch box shared by every instance. It is only meaningful inside a constructor, which
     * overwrites it before reading center and dimensions from it.
     */
    private static final BoundingBox bounds = new BoundingBox();
    public float position_x, position_y, position_z; // location of object
    public float angle_x,angle_y,angle_z;// angle of object
    /**
     * Scale starts at 1 on each axis, while position and angles start at 0.
     */
    public float scale_x=1,scale_y=1,scale_z=1; // scale of object
    /**
     * Half the bounding box diagonal, so the sphere encloses the box: dimensions 2, 2, 1 give a
     * length of 3 and a radius of 1.5.
     */
    public final float radius;// calculate sphere radius by bound box
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public int id_x,id_y;
    /**
     * Held apart from the three angles; only setAngleRecord changes it.
     */
    private float mAngleRecord=0;

    public GameObject(final Model model, boolean mergeTransform, int x,int y) {
        super(model);
        id_x=x;
        id_y=y;
        // Bounds come from the model at construction. Later scale or position changes leave
        // center, dimensions and radius as they were.
        calculateBoundingBox(bounds);
        bounds.getCenter(center);
        bounds.getDimensions(dimensions);
        radius = dimensions.len() / 2f;
    }
    
    public int get_id_x(){
    	return id_x;
    }
    
    public int get_id_y(){
    	return id_y;
    }
    
    public float get_position_x(){
    	return position_x;
    }
    public float get_position_y(){
    	return position_y;
    }
    public float get_position_z(){
    	return position_z;
    }
    
    public float get_scale_x(){
    	return scale_x;
    }
    public float get_scale_y(){
    	return scale_y;
    }
    public float get_scale_z(){
    	return scale_z;
    }
    
    public void set_scale_x(float value){
    	scale_x=value;
    }
    public void set_scale_y(float value){
        scale_y=value;
    }
    public void set_scale_z(float value){
    	scale_z=value;
    }
    
    public void set_scale(float valueX,float valueY,float valueZ) {
    	this.scale_x=valueX;
    	this.scale_y = valueY;
    	this.scale_z = valueZ;
    }
    
    public float get_angle_x(){
    	return angle_x;
    }
    public float get_angle_y(){
    	return angle_y;
    }
    public float get_angle_z(){
    	return angle_z;
    }
    public void set_position_x(float a){
    	position_x=a;
    }
    public void set_position_y(float a){
    	position_y=a;
    }
    public void set_position_z(float a){
    	position_z=a;
    }
    public void set_position(float a,float b,float c){
    	position_x=a;
    	position_y=b;
    	position_z=c;
    }
    public void set_angle(float a,float b,float c){
    	angle_x=a;
    	angle_y=b;
    	angle_z=c;
    }
    public void set_angle_x(float a){
    	angle_x=a;
    }
    public void set_angle_y(float a){
    	angle_y=a;
    }
    public void set_angle_z(float a){
    	angle_z=a;
    }
    
    public void setAngleRecord(float a){
    	mAngleRecord=a;
    }
    public float getAngleRecord(){
    	return mAngleRecord;
    }
}
